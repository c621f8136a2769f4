/*
 * Calls a static load method on another class by reflection when this class is first initialized,
 * and records whether that call returned without throwing.
 */
package com.dalveren.sz.ssztransport.rtcsoload;

import java.lang.reflect.Method;

public class RtcSoLoadManager {

  private static boolean isMMCRTCSoLoaded = false;

  static {
    loadMMCRtcSo();
  }

  public static boolean isMMCRTCSoLoaded() {
    return isMMCRTCSoLoaded;
  }

  public static void loadMMCRtcSo() {
    // Reset before each attempt, so a failed retry reports false even after an earlier success.
    isMMCRTCSoLoaded = false;
    try {
      Method method =
          Class.forName("com.dalveren.sszrtc.RtcEngine").getDeclaredMethod("load");
      method.setAccessible(true);
      method.invoke(null);
      isMMCRTCSoLoaded = true;
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
