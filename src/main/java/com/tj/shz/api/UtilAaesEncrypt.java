/*
 * Encrypts a request value such as a password with AES in ECB mode under a fixed built-in key. It
 * returns the ciphertext as single-line Base64.
 */
package com.tj.shz.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口参数（密码）的 AES 加密：AES/ECB/PKCS5Padding，结果为 Base64（不换行）。
 */
public class UtilAaesEncrypt {

    /** 与服务器约定的 16 字节密钥 */
    private static final String KEY = "YOUR_AES_KEY_16B";

    /**
     * 加密参数；空值原样返回，加密失败返回 null
     */
    public static String getParameterAES(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key bytes come from the UTF-8 form of the constant. AES accepts only 16, 24 or
            // 32 bytes; any other length makes init throw, and the method then returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
