package com.lorvatia.dadijianzhu.base;

import java.security.MessageDigest;

/**
 * The password digest that the server expects: 32 lower-case hex digits.
 */
public class MD5 {
    public static String get32MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
