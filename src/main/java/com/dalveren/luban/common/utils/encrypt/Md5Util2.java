/*
 * Computes the MD5 digest of a byte array as a 32-character lowercase hex string, or null when the
 * MD5 algorithm is unavailable.
 */
package com.dalveren.luban.common.utils.encrypt;

import java.security.MessageDigest;

public class Md5Util2 {

  public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  public static String md5Hex(byte[] data) {
    MessageDigest md52 = null;
    try {
      md52 = MessageDigest.getInstance("MD5");
    } catch (Throwable e) {
      e.printStackTrace();
    }
    byte[] dig = null;
    if (md52 != null) {
      md52.update(data);
      dig = md52.digest();
    }

    if (dig != null) {
      StringBuilder sb = new StringBuilder(dig.length * 2);
      for (byte b : dig) {
        // Writes the high nibble, then the low one; masking with 0xf also drops sign extension, so
        // byte -1 gives "ff".
        sb.append(HEX_DIGITS[b >> 4 & 0xf])
            .append(HEX_DIGITS[b & 0xf]);
      }
      return sb.toString();
    }
    return null;
  }
}
