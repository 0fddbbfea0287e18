/*
 * Encrypts a string with Triple DES in CBC mode with PKCS5 padding and returns Base64 text, and
 * reverses that for decryption. Both methods build the key and IV from fixed strings in their own
 * bodies, so the two sets must stay identical for decryption to read what encryption wrote. Text
 * is converted to and from bytes as UTF-8.
 */
package com.dalmetor.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {

    // 3des 对明文进行加密 返回密文
    public static String encrypt3Des(String strMing) throws Exception {
        byte[] byteMi = null;
        byte[] byteMing = null;
        String strMi = "";
        String key = "KEY_PLACEHOLDER_24_BYTES";
        String ivstr = "01234567";
        byte[] keybytes = key.getBytes("utf-8");
        // DESedeKeySpec reads the first 24 bytes of the key and throws if fewer are given.
        DESedeKeySpec keyspec = new DESedeKeySpec(keybytes);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyfactory.generateSecret(keyspec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // The IV must be 8 bytes, the DES block size, for CBC mode to accept it.
        IvParameterSpec ivspec = new IvParameterSpec(ivstr.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ivspec);
        byteMing = strMing.getBytes("utf-8");
        byteMi = cipher.doFinal(byteMing);
        // Base64Encoder is a separate class; decrypt3Des decodes the result with
        // android.util.Base64 using DEFAULT flags.
        strMi = Base64Encoder.encode(byteMi);
        return strMi;
    }

    // 3des 对密文解密 返回明文
    public static String decrypt3Des(String strMi) throws Exception {
        String key = "KEY_PLACEHOLDER_24_BYTES";
        String ivstr = "01234567";
        DESedeKeySpec keyspec = new DESedeKeySpec(key.getBytes("utf-8"));
        SecretKey deskey = SecretKeyFactory.getInstance("desede").generateSecret(keyspec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, deskey, new IvParameterSpec(ivstr.getBytes()));
        // A wrong key, altered text or bad padding throws from doFinal, and the exception passes
        // up to the caller.
        return new String(cipher.doFinal(android.util.Base64.decode(strMi, android.util.Base64.DEFAULT)), "utf-8");
    }

}
