/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and Base64-encodes the ciphertext, and
 * decrypt reverses both steps. Both directions build the key from the same static string and use
 * the same static IV, so a value decrypts only with this class's key and IV. Each call creates its
 * own SecretKey and Cipher, so instances share only those two static fields. Exceptions are caught
 * and printed rather than thrown.
 */
package com.calrifen.travel.utils.encryption;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密
 *
 */

public class DES {
    /**
     * DESKeySpec uses the first 8 bytes of this string's default-charset encoding and throws
     * InvalidKeyException if there are fewer.
     */
    private static String DESKey = "CHANGEME";
    /**
     * Eight bytes, the DES block size that CBC needs; encrypt and decrypt must use the same IV.
     */
    private static byte[]  iv = {(byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};

    public String encrypt(String datasource) {
        try {
            // PKCS5 padding always adds 1 to 8 bytes, so a 5-byte input gives 8 bytes of
            // ciphertext and an 8-byte input gives 16, which Base64 turns into 24 characters.
            return base64Encode(desEncrypt(datasource.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "input";
    }

    private byte[] desEncrypt(byte[] plainText) throws Exception {
        //创建算法参数对象（IV）
        IvParameterSpec zeroIv = new IvParameterSpec(iv);

        DESKeySpec desKey = new DESKeySpec(DESKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey tempKey = keyFactory.generateSecret(desKey);

        //配置Cipher对象：设置加密算法:DES/CBC/PKCS5Padding
        //设置加密模式为加密模式，设置密钥，为其配置随机化算法（IV）
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, tempKey, zeroIv);
        //加密，返回密文
        return cipher.doFinal(plainText);
    }

    private String base64Encode(byte[] s) {
        if(s == null) return null;
        // Flag 0 is Base64.DEFAULT, which wraps long output and ends it with a newline; decoding
        // with the same flag skips these line breaks.
        return Base64.encodeToString(s, 0);
    }

    public String decrypt(String src)
    {
        try {
            // A null src throws NullPointerException here, and malformed Base64, a wrong key or
            // bad padding throw further on; the catch turns all of these into a null result.
            byte[] debase64 = base64Decode(src.getBytes());
            byte[] decoderesult = desDecrypt(debase64);
            return new String(decoderesult, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private byte[] desDecrypt(byte[] src) throws Exception {
        //创建算法参数对象（IV）
        IvParameterSpec zeroIv = new IvParameterSpec(iv);

        DESKeySpec desKey = new DESKeySpec(DESKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey tempKey = keyFactory.generateSecret(desKey);

        //配置Cipher对象：设置加密算法:DES/CBC/PKCS5Padding
        //设置加密模式为解密模式，设置密钥，为其配置随机化算法（IV）
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, tempKey, zeroIv);
        //解密，返回明文
        return cipher.doFinal(src);
    }

    private byte[] base64Decode(byte[] s) {
        if(s == null) return null;
        return Base64.decode(s, 0);
    }
}
