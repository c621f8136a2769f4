package com.dalveren.spspdt.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密相关
 */
public class CryptoUtils {

    /**
     * 对字符串取摘要
     *
     * @param str 需要取摘要的字符串， String类型
     * @return 返回小写hex字符串, 出错时返回空串
     */
    public static String digestString(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return digestBytes(str.getBytes(StringGuard.decrypt("", "")));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 对bytes取摘要
     *
     * @param bytes 需要取摘要的数据， byte[] 类型
     * @return 返回小写hex字符串, 出错时返回空串
     */
    public static String digestBytes(byte[] bytes) {
        String result = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(StringGuard.decrypt("", ""));
            md.update(bytes);
            byte[] digestBytes = md.digest();
            result = toHex(digestBytes);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * byte 数组转小写hex字符串
     */
    public static String toHex(byte[] buf) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            int v = buf[i];
            if (v < 0) {
                v += 256;
            }
            if (v < 16) {
                sb.append(StringGuard.decrypt("", ""));
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toLowerCase();
    }

    /**
     * 截取或循环补足到指定长度
     */
    public static byte[] padToLength(String original, String random, int size) {
        if (TextUtils.isEmpty(original)) {
            return null;
        }
        String secret;
        int oriLength = original.length();
        if (oriLength >= size) {
            secret = original.substring(0, size);
        } else {
            if (TextUtils.isEmpty(random)) {
                random = StringGuard.decrypt("", "");
            }
            int pivot = 0;
            int randomLength = random.length();
            StringBuilder builder = new StringBuilder(original);
            for (int i = oriLength; i < size; i++, pivot++) {
                builder.append(random.charAt(pivot % randomLength));
            }
            secret = builder.toString();
        }
        return secret.getBytes();
    }

    public static String decodeXor(String encode, int flag) {
        try {
            String code = StringGuard.decrypt("", "");
            byte[] bytes = Base64.decode(encode, Base64.NO_WRAP);
            int length = bytes.length;
            char b = code.charAt(flag);
            for (int i = length - 1; i > 0; i--) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1]);
            }
            // i == 0
            bytes[0] = (byte) (bytes[0] ^ b);

            return new String(bytes, StringGuard.decrypt("", ""));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * 获得公钥hash
     */
    public static String publicKeyHash(X509Certificate certificate) {
        if (certificate == null) {
            return "";
        }
        String pubKeyHash = "";
        byte[] x509KeyBuf = certificate.getPublicKey().getEncoded();
        if (x509KeyBuf != null && x509KeyBuf.length >= 25) {
            byte[] ASN1 = new byte[x509KeyBuf.length - 24];
            for (int i = 24, j = 0; i < x509KeyBuf.length; i++, j++) {
                ASN1[j] = x509KeyBuf[i];
            }
            try {
                String digestName = decodeXor(StringGuard.decrypt("", ""), 0 + 11);
                MessageDigest digest = MessageDigest.getInstance(digestName);
                digest.update(ASN1);
                pubKeyHash = toHex(digest.digest());
            } catch (Throwable th) {
                pubKeyHash = "";
            }
        }
        return pubKeyHash;
    }

    /**
     * 加密, 结果base64编码
     */
    public static String encrypt(String content, String base64Key)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(base64Key)) {
            return "";
        }
        byte[] decode = base64Decode(base64Key);
        SecretKeySpec key = new SecretKeySpec(decode, StringGuard.decrypt("", ""));
        byte[] toEncryptBytes = content.getBytes(StringGuard.decrypt("", ""));
        byte[] ivBytes = new byte[decode.length / 2];
        System.arraycopy(decode, 0, ivBytes, 0, ivBytes.length);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        Cipher cipher = Cipher.getInstance(StringGuard.decrypt("", ""));
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] result = cipher.doFinal(toEncryptBytes);
        return encodeBase64(result);
    }

    /**
     * 解密base64编码的密文
     */
    public static String decrypt(String encodeBase64, String base64Key)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(encodeBase64) || TextUtils.isEmpty(base64Key)) {
            return "";
        }
        byte[] decode = base64Decode(base64Key);
        SecretKeySpec key = new SecretKeySpec(decode, StringGuard.decrypt("", ""));
        byte[] encryptedBytes = base64Decode(encodeBase64);
        byte[] ivBytes = new byte[decode.length / 2];
        System.arraycopy(decode, 0, ivBytes, 0, ivBytes.length);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        Cipher cipher = Cipher.getInstance(StringGuard.decrypt("", ""));
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] bytes = cipher.doFinal(encryptedBytes);
        return new String(bytes, StringGuard.decrypt("", ""));
    }

    /**
     * base64 解码
     */
    public static byte[] base64Decode(String encodeBase64) {
        return Base64.decode(encodeBase64, Base64.DEFAULT);
    }

    /**
     * base64 编码
     */
    public static String encodeBase64(byte[] aesResult) {
        return Base64.encodeToString(aesResult, Base64.NO_WRAP);
    }

}
