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
        DESedeKeySpec keyspec = new DESedeKeySpec(keybytes);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyfactory.generateSecret(keyspec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ivspec = new IvParameterSpec(ivstr.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ivspec);
        byteMing = strMing.getBytes("utf-8");
        byteMi = cipher.doFinal(byteMing);
        strMi = Base64Encoder.encode(byteMi);
        return strMi;
    }

}
