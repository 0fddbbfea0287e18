/*
 * Encodes bytes as Base64 text. Each three bytes are packed into 24 bits and split into four 6-bit
 * alphabet indexes, and a short tail is padded with equals signs.
 */
package com.dalmetor.util;

/**
 * BASE64编码
 */
public class Base64Encoder {
       private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                     .toCharArray();

       public static String encode(byte[] bt) {
              int length = 0 + bt.length;
              StringBuffer sb = new StringBuffer((bt.length * 3) / 2);
              int i = 0;
              int groups = 0;// 当前已输出的4字符组数
              // Only whole three-byte groups are read here; with 5 bytes the loop runs once and
              // leaves i at 3 for the tail.
              while (i <= length - 3) {
                     int n = (bt[i] & 0xff) << 16 | (bt[i + 1] & 0xff) << 8
                                  | bt[i + 2] & 0xff;
                     sb.append(ALPHABET[n >> 18 & 0x3f]);
                     sb.append(ALPHABET[n >> 12 & 0x3f]);
                     sb.append(ALPHABET[n >> 6 & 0x3f]);
                     sb.append(ALPHABET[n & 0x3f]);
                     i = i + 3;
                     // The check sees 14 on the fifteenth group, so a space follows every 60
                     // characters, even after the last full group.
                     if (groups++ >= 14) {// 每60个字符插入一个空格
                           sb.append(" ");
                           groups = 0;
                     }
              }
              // Two leftover bytes give 16 bits, enough for three characters plus one pad.
              if (i == length - 2) {// 末尾剩两个字节
                     int n = (bt[i] & 0xff) << 16 | (bt[i + 1] & 0xff) << 8;
                     sb.append(ALPHABET[n >> 18 & 0x3f]);
                     sb.append(ALPHABET[n >> 12 & 0x3f]);
                     sb.append(ALPHABET[n >> 6 & 0x3f]);
                     sb.append("=");
              } else if (i == length - 1) {// 末尾剩一个字节
                     int n = (bt[i] & 0xff) << 16;
                     sb.append(ALPHABET[n >> 18 & 0x3f]);
                     sb.append(ALPHABET[n >> 12 & 0x3f]);
                     sb.append("==");
              }
              return sb.toString();
       }



}
