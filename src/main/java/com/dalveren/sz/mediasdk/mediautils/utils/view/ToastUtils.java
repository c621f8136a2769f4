package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * The media SDK's toasts, shown on the main thread with the application context; a null context
 * shows nothing.
 */
public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId), Toast.LENGTH_SHORT, false);
        }
    }

    /**
     * duration is Toast.LENGTH_SHORT or LENGTH_LONG; center puts the toast in the middle of the
     * screen instead of the system's place.
     */
    public static void showToast(Context context, final String text, final int duration,
            final boolean center) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, text, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    /**
     * A centred toast with an icon of iconWidthDp x iconHeightDp above the text.
     */
    public static void showToast(Context context, final String text, final int iconRes,
            final int iconWidthDp, final int iconHeightDp) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(appContext);
                view.setText(text);
                view.setGravity(Gravity.CENTER);
                Drawable icon = appContext.getResources().getDrawable(iconRes, null);
                icon.setBounds(0, 0, MediaUtils.dpToPx(appContext, iconWidthDp),
                        MediaUtils.dpToPx(appContext, iconHeightDp));
                view.setCompoundDrawables(null, icon, null, null);
                Toast toast = new Toast(appContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
