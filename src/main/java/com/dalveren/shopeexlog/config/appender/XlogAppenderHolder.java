package com.dalveren.shopeexlog.config.appender;

import com.dalveren.shopeexlog.config.XlogConfig;

/**
 * The shared xlog config, through which the log appender is flushed.
 */
public final class XlogAppenderHolder {
    public static final XlogConfig appender = XlogConfig.XlogConfigHolder.instance;

    private XlogAppenderHolder() {
    }
}
