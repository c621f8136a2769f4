package com.dalveren.app;

import android.app.Activity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Ends the screens a test left open, as leaving them does: their windows go and their views let go of the app's
 * events. Robolectric keeps a test's windows after it; one that still lays out while the next test's app is being made
 * has its action bar's SearchView ask for a display of an app that isn't there yet. Each test class that opens screens
 * calls it after each test (those of the app's own sandbox, with {@link ShadowMMKV}: a screen of the plain sandbox
 * reaches MMKV's native library when it stops).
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
    }
}
