/*
 * Turns a React Native JavaScript exception into a Java exception that carries the JS frames,
 * reports it to the debug log, the crash reporter and the APM non-fatal manager, and then offers
 * the user a dialog to go back home by restarting the app. handleException parses the message and
 * reports it. When more than 2000 ms have passed since the last dialog attempt, it stamps
 * lastExceptionTime and runs retryRunnable on the UI thread. retryRunnable waits for a live
 * current activity, polling every 400 ms until 8000 ms after that stamp, and then calls
 * showRestartDialog.
 */
package com.dalveren.app.react;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.manager.BBCurrentActivityManager;
import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.react.config.ReactPlatformVersion;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.util.ReactJsException;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.ar.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class ReactExceptionHandler implements JSExceptionHandler {
    /**
     * Epoch milliseconds of the last exception that started a dialog attempt; it starts at 0, so
     * the first exception always passes the 2000 ms throttle.
     */
    public long lastExceptionTime;
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // A missing reference or an already collected activity both count as no activity.
            WeakReference<Activity> activityRef = BBCurrentActivityManager.getInstance().currentActivityRef;
            Activity activity;
            if (activityRef == null) {
                activity = null;
            } else {
                activity = activityRef.get();
            }
            if (activity != null && !activity.isFinishing()) {
                showRestartDialog(activity);
            } else {
                // Gives up once 8000 ms have passed since lastExceptionTime; otherwise it
                // reschedules itself, so an exception raised while no activity is showing still
                // gets its dialog if one appears within that window.
                if (isTimeoutElapsed(8000)) return;
                AppThreads.getInstance().postDelayed(retryRunnable, 400);
            }
        }
    };

    @Override
    public void handleException(Exception e) {
        String message = e.getMessage();
        if (!TextUtils.isEmpty(message)) {
            // First line is the message, following lines are JS frames in "method@file:line" form
            String[] lines = message.split("\\r?\\n");
            String title = lines[0];
            ArrayList<StackTraceElement> elements = new ArrayList<>();
            for (int i = 1; i < lines.length; i++) {
                String line = lines[i];
                int atIndex = line.lastIndexOf("@");
                // Lines without "@", or with it only at index 0 (frames with no method name), are
                // skipped.
                if (atIndex > 0) {
                    String methodName = line.substring(0, atIndex);
                    String[] location = line.substring(atIndex + 1).split(":");
                    String lineNumberText = "0";
                    String fileName = location.length > 0 ? location[0] : "0";
                    int lineNumber = 0;
                    // A missing or non-numeric line number leaves 0 rather than failing the whole
                    // report.
                    try {
                        if (location.length > 1) {
                            lineNumberText = location[1];
                        }
                        lineNumber = Integer.valueOf(lineNumberText);
                    } catch (Exception ignored) {
                    }
                    elements.add(new StackTraceElement("", methodName, fileName, lineNumber));
                }
            }
            // JS frames come first, followed by the Java frames of the original exception, which
            // is also kept as the cause.
            elements.addAll(Arrays.asList(e.getStackTrace()));
            StackTraceElement[] stackTrace = elements.toArray(new StackTraceElement[elements.size()]);
            Exception jsException = new ReactJsException(title, e);
            jsException.setStackTrace(stackTrace);
            e = jsException;
        }
        Logger2.d(e);
        ShopeeApplication.get().appSession.crashReporter().report(e, null);
        ApmManager.getNonFatalManager().reportException(e);
        // Every exception is reported above, but one arriving within 2000 ms of the last dialog
        // attempt does not start another.
        if (!isTimeoutElapsed(2000)) {
            return;
        }
        lastExceptionTime = System.currentTimeMillis();
        UiThreadUtil.runOnUiThread(retryRunnable);
    }

    public static void showRestartDialog(Context context) {
        // Nothing is shown for a null context or a finishing activity.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AppUtils.createDialogFromResIdsFull(context, 0, R.string.sp_rn_exception_msg, 0, R.string.sp_label_back_to_home, new MaterialDialog.MaterialDialogCallback() {

            @Override
            public void onPositive(MaterialDialog materialDialog) {
                // Only when the dialog belongs to the home screen is the current React platform
                // version stored in the crashed-version preference before the restart.
                if (context instanceof HomeActivity) {
                    ChatSettingsStore settingsStore = ShopeeApplication.get().appSession.getChatSettingsStore();
                    long version = ReactPlatformVersion.get().getVersion();
                    settingsStore.crashedVersionPref.set(version);
                }
                ShopeeApplication.restartApp(false, null, null, null);
            }
        }, false);
    }

    public final boolean isTimeoutElapsed(int timeout) {
        return (System.currentTimeMillis() - lastExceptionTime) > timeout;
    }
}
