package com.dalveren.app;

import android.app.Activity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import java.util.concurrent.ThreadPoolExecutor;
import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Ends the screens a test left open, as leaving them does: their windows go and their views let go of the app's
 * events. Robolectric keeps a test's windows after it; one that still lays out while the next test's app is being made
 * has its action bar's SearchView ask for a display of an app that isn't there yet. Each test class that opens screens
 * calls it after each test (those of the app's own sandbox, with {@link ShadowMMKV}: a screen of the plain sandbox
 * reaches MMKV's native library when it stops). Then it waits (5 s at most) until the app's background jobs and every
 * database call have run out: Robolectric removes a test's files after it, and a call still in SQLite's native code on
 * them takes the whole JVM down.
 */
public final class OpenScreens {
    private OpenScreens() {
    }

    public static void end() {
        for (Stage stage : Stage.values()) {
            if (stage == Stage.DESTROYED) {
                continue;
            }
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(activity), "controller");
                if (controller != null) {
                    controller.close();
                }
            }
        }
        for (int i = 0; i < 100 && busy(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean busy() {
        if (((ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR).getActiveCount() > 0) {
            return true;
        }
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("android.database.sqlite.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
