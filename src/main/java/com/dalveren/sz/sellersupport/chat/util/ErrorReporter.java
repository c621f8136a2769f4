/*
 * Forwards a throwable to Logger2.report with the message prefixed by "SZ-CRM:" and any custom
 * data passed along.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.sz.log.Logger2;

public class ErrorReporter {

  public static void report(Throwable throwable, String extraMessage, Object... custom_data) {
    Logger2.report(throwable, "SZ-CRM:" + extraMessage, false, true, custom_data);
  }
}
