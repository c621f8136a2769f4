/*
 * Turns strings into byte arrays, runs a native transform chosen by an AegisMode, and formats the
 * result. The mode's ordinal is what the native side receives, so changing the enum order changes
 * the operation picked. The three Base64 modes come back as text, and every other mode is
 * hex-encoded.
 */
package com.dalveren.sz.reinforce;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class Aegis {

    static {
        // Loaded when the class initialises; if it fails, the class cannot be used.
        System.loadLibrary("shopeeaegis");
    }

    private static native byte[] fire(int flag, byte[] origin);

    private static native byte[] fire(int flag, byte[] origin, byte[] salt);

    /**
     * Converts bytes to a lowercase hex string.
     */
    private static String convertByteArrayToHex(byte[] ba) {
        StringBuilder sb = new StringBuilder();
        for (byte b : ba) {
            // Masking gives 0..255, so a byte of -1 becomes "ff" and 10 becomes "a", padded to
            // "0a" below.
            String s = Integer.toHexString(b & 0xff);
            if (s.length() == 1) {
                s = "0" + s;
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static String fire(AegisMode flag, String origin, String salt) {

        // A null or empty input returns null without a native call.
        if (TextUtils.isEmpty(origin)) {
            return null;
        }

        try {
            byte[] originBytes = origin.getBytes("UTF-8");
            byte[] saltBytes = salt.getBytes("UTF-8");
            byte[] retBytes = fire(flag.ordinal(), originBytes, saltBytes);
            if (retBytes != null) {
                if (flag != AegisMode.AEGIS_B64 && flag != AegisMode.AEGIS_AES_CBC_B64 && flag != AegisMode.AEGIS_IV_AES_CBC_B64) {
                    return convertByteArrayToHex(retBytes);
                }
                // Base64 output is read with the platform default charset.
                return new String(retBytes);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String fire(AegisMode flag, String origin) {

        // Same flow as the salted overload, without a salt.
        if (TextUtils.isEmpty(origin)) {
            return null;
        }

        try {
            byte[] originBytes = origin.getBytes("UTF-8");
            byte[] retBytes = fire(flag.ordinal(), originBytes);
            if (retBytes != null) {
                if (flag == AegisMode.AEGIS_B64 || flag == AegisMode.AEGIS_AES_CBC_B64 || flag == AegisMode.AEGIS_IV_AES_CBC_B64) {
                    return new String(retBytes);
                }
                return convertByteArrayToHex(retBytes);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
