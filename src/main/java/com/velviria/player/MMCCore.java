/*
 * Process-wide access point holding the application context, the current log handler and a player
 * configuration string read from private SharedPreferences.
 */
package com.velviria.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.player.log.DefaultLogHandler;
import com.velviria.player.log.LogHandler;

import java.lang.ref.WeakReference;

public class MMCCore {
    private static final String SP_CORE_PLAYER = "mmc-sp-core-player";
    private static final String KEY_CORE_PLAYER = "mmc-edp-config-coreplayer";
    /**
     * Static, so it is shared no matter how it is reached. Only the application context of the
     * Context passed to setApplication is stored.
     */
    private static Context context;
    private WeakReference<LogHandler> sLogHandlerRef;

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily, and JVM class initialisation guards concurrent first calls.
     */
    public static class InstanceHolder {
        private final static MMCCore instance = new MMCCore();

        private InstanceHolder() {
        }
    }

    public static MMCCore getInstance() {
        return InstanceHolder.instance;
    }

    private MMCCore() {
    }

    public LogHandler getLogHandler() {
        // The handler is held weakly, so once nothing else references it, it can be collected and
        // this falls back to a fresh default handler.
        if (sLogHandlerRef == null || sLogHandlerRef.get() == null) {
            sLogHandlerRef = new WeakReference<LogHandler>(new DefaultLogHandler());
        }
        return sLogHandlerRef.get();
    }

    public void setApplication(Context app) {
        if (app != null) {
            context = app.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }

    public void setLogHandler(LogHandler logHandler) {
        if (logHandler != null) {
            // Callers must keep their own reference to a custom handler, or getLogHandler may
            // later return a default one.
            sLogHandlerRef = new WeakReference<>(logHandler);
        } else {
            sLogHandlerRef = new WeakReference<>(new DefaultLogHandler());
        }
    }

    public String getCorePlayerConfig() {
        String config = "";
        // Returns an empty string before setApplication, when the key is absent, or when reading
        // fails.
        if (context == null) {
            return "";
        }
        try {
            SharedPreferences corePlayerSharedPreferences = context.getSharedPreferences(
                    SP_CORE_PLAYER, Context.MODE_PRIVATE);
            config = corePlayerSharedPreferences.getString(KEY_CORE_PLAYER, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }
}
