/*
 * Encrypts text with AES in CBC mode, using the key and IV constants, and returns the result as
 * Base64. Every string is converted to bytes as UTF-8.
 */
package com.welraria.group.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密（密码上传前加密）
 */
public class AESUtils {

    private static final String SECRET_KEY = "ZBGroupPwdKey016";
    private static final String iv = "0123456789abcdef";
    private static final String encoding = "utf-8";

    /**
     * AES/CBC/PKCS5Padding 加密，结果为 Base64 文本（可能含换行）
     *
     * @param plainText 明文
     */
    public static String encryptAES(String plainText) throws Exception {
        // The key is the UTF-8 bytes of SECRET_KEY. AES accepts only 16, 24 or 32 key bytes, so a
        // constant of another byte length makes init throw.
        SecretKeySpec key = new SecretKeySpec(SECRET_KEY.getBytes(encoding), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be exactly 16 bytes for AES/CBC, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv.getBytes(encoding)));
        byte[] cipherText = cipher.doFinal(plainText.getBytes(encoding));
        return new String(Base64.encode(cipherText, Base64.DEFAULT));
    }
}
