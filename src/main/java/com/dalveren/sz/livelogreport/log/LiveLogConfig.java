package com.dalveren.sz.livelogreport.log;

import android.content.Context;

/** The application context the live log and its helpers read from, once set. */
public class LiveLogConfig {
    private static final LiveLogConfig INSTANCE = new LiveLogConfig();

    private volatile Context context;

    public static LiveLogConfig getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
