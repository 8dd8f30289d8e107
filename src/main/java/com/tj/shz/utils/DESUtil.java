/*
 * Encrypts and decrypts byte arrays with DES in CBC mode and PKCS5 padding, deriving the key from
 * a string and using one fixed IV for both directions. Both public methods build the key through
 * generateKey. Any failure is printed and becomes a null result rather than an exception.
 */
package com.tj.shz.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {

    /**
     * Its getBytes supplies the 8-byte IV that DES/CBC needs; encrypt and decrypt must use the
     * same IV for a round trip to succeed.
     */
    public static final String IV_Parameter_Spec = "SHANGWEI";

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    /**
     * @param src
     * @param key
     * @return 加密后的数据，失败返回null
     * @brief 加密
     */
    public static byte[] encrypt(byte[] src, String key) {
        byte[] res = null;
        try {

            IvParameterSpec iv = new IvParameterSpec(IV_Parameter_Spec.getBytes());
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            // A null key from generateKey makes init throw; the throw is caught below, so the
            // method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, generateKey(key), iv);
            res = cipher.doFinal(src);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    public static byte[] decrypt(byte[] src, String key) {
        byte[] res = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(IV_Parameter_Spec.getBytes());
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            // A wrong key or altered ciphertext usually shows up as a padding exception from
            // doFinal, leaving res null.
            cipher.init(Cipher.DECRYPT_MODE, generateKey(key), iv);
            res = cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * DESKeySpec takes the first 8 bytes of the key's default-charset encoding and throws
     * InvalidKeyException when fewer exist, so such keys give null.
     */
    private static SecretKey generateKey(String key)
    {
        SecretKey ret = null;
        try
        {
            // 实例化DES密钥规则
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            // 实例化密钥工厂并生成密钥
            ret = SecretKeyFactory.getInstance("DES")
                    .generateSecret(dks);
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeySpecException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

}
