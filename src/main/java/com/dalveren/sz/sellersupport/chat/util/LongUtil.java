/*
 * Unboxes a nullable Long, mapping null to 0.
 */
package com.dalveren.sz.sellersupport.chat.util;

public class LongUtil {

  public static long unboxLong(Long l) {
    if (l != null) {
      return l.longValue();
    }
    return 0;
  }
}
