package com.dalveren.sz.mediasdk;

import android.os.Looper;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable;

/**
 * Small helpers of the media SDK's pages.
 */
public class MediaSdkHelper {

    /** Runs the task at once on the main thread, else posts it to the main thread. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AppThreads.getInstance().mainHandler.post(new MainThreadRunnable(runnable));
        }
    }
}
