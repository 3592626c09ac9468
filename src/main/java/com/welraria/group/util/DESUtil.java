/*
 * Encrypts and decrypts strings with Triple DES (DESede) in CBC mode with PKCS5 padding, using the
 * class's fixed key and IV and carrying ciphertext as Base64 text. Each call rebuilds the key and
 * the cipher. Errors are printed, not thrown: encrypt then returns its input unchanged and decrypt
 * returns null.
 */
package com.welraria.group.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密，解密
 *
 */
public class DESUtil {

    private static final String SECRET_KEY = "YOUR_SECRET_KEY_PLACEHOLDER_0000";
    private static final String iv = "01234567";
    private static final String encoding = "utf-8";

    /**
     * DES加密
     *
     * @param plainText
     *            加密text
     */
    public static String encrypt(String plainText) {
        String encryptedText = plainText;
        try {
            // DESedeKeySpec reads the first 24 bytes of the key, taken in the platform default
            // charset; fewer bytes throw InvalidKeyException, which is caught.
            DESedeKeySpec keySpec = new DESedeKeySpec(SECRET_KEY.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = secretKeyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            // The IV must be 8 bytes, the DESede block size.
            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, ips);
            byte[] cipherText = cipher.doFinal(plainText.getBytes(encoding));
            // Base64编码
            encryptedText = new String(Base64.encode(cipherText, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedText;
    }

    /**
     * DES解密
     *
     * @param encryptedText
     *            解密text
     */
    public static String decrypt(String encryptedText) {
        String decryptedText = null;
        try {
            DESedeKeySpec keySpec = new DESedeKeySpec(SECRET_KEY.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = secretKeyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, ips);
            // A wrong key or altered text usually fails the padding check, and bad Base64 throws
            // IllegalArgumentException; both are caught and yield null.
            byte[] cipherText = cipher.doFinal(Base64.decode(encryptedText,Base64.DEFAULT));
            decryptedText = new String(cipherText, encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedText;

    }
}
