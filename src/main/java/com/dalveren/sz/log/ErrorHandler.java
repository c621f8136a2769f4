package com.dalveren.sz.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Shows a caught error on screen: a popup over the foreground activity, or a toast when there is
 * none. Both offer the full stack trace in ErrorInfoActivity.
 */
public class ErrorHandler {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ErrorHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showError(Throwable throwable, final String message) {
        final String stackTrace = Log.getStackTraceString(throwable);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ErrorPopup.currentActivity() != null) {
                        new ErrorPopup().showError(stackTrace, message);
                    } else {
                        new ErrorToast(context).showToast(stackTrace, message);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
