package com.dalveren.sz.mediasdk.mediautils.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;

/**
 * Reads the display cutout of an activity's window (Android 9 and later) once the window is
 * attached, and tells the listener.
 */
public class NotchManager {

    private static final NotchManager instance = new NotchManager();

    public static NotchManager getInstance() {
        return instance;
    }

    public void register(final Activity activity, final NotchListener listener) {
        if (activity == null || listener == null || activity.getWindow() == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                NotchInfo info = new NotchInfo();
                info.statusBarHeight = MediaUtils.getStatusBarHeight(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                    if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                        info.hasNotch = true;
                        info.notchHeight = cutout.getSafeInsetTop();
                    }
                }
                listener.onNotchRegionChanged(info);
            }
        });
    }

    /**
     * Lets the activity's window lay out into the notch area (Android 9 and later), for pages that
     * draw under the cutout instead of below the status bar.
     */
    public static void applyNotchMode(Activity activity) {
        if (activity == null || activity.getWindow() == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(params);
    }
}
