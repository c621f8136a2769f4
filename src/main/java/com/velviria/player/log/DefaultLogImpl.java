/*
 * Implements MMCLogInterface on top of XlogLogger, initializing it on construction; debug, info,
 * warn and error forward straight to the matching XlogLogger calls.
 */
package com.velviria.player.log;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.shopeexlog.config.XlogConfig;

public class DefaultLogImpl implements MMCLogInterface {

    public DefaultLogImpl() {
        XlogLogger.ensureInitialized();
    }

    @Override
    public void v(String tag, String msg) {
        XlogLogger.ensureInitialized();
        if (XlogLogger.isLoggable()) {
            try {
                // Verbose output is written only while XlogLogger is loggable; the verboseEnabled
                // flag picks one of two calls, and any exception they throw is swallowed.
                if (XlogConfig.XlogConfigHolder.instance.verboseEnabled) {
                    com.tencent.mars.xlog.a.d(tag, msg);
                } else {
                    com.tencent.mars.xlog.a.e(tag, msg);
                }
            } catch (Throwable t) {
                t.toString();
            }
        }
    }

    @Override
    public void d(String tag, String msg) {
        XlogLogger.debug(tag, msg);

    }

    @Override
    public void i(String tag, String msg) {
        XlogLogger.info(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        XlogLogger.warn(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        XlogLogger.error(tag, msg);
    }

    @Override
    public void flush(boolean isSync) {}
}
