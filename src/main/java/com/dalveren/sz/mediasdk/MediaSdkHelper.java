package com.dalveren.sz.mediasdk;

import android.os.Looper;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.magic.MagicConfigXmlHandler;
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

    /**
     * The album media a magic's config (Filter.xml) asks the user to pick as its background: the
     * value of its first "album" action, 2 for video, 1 for a photo, as MediaSdkConfig.getMediaType
     * reads a mime type; 0 when the magic has no album action.
     */
    public static int getAlbumMediaType(MagicConfigXmlHandler handler) {
        for (MagicConfigXmlHandler.Action action : handler.actions) {
            if ("album".equalsIgnoreCase(action.name) && !action.value.isEmpty()) {
                return MediaSdkConfig.getMediaType(action.value.toLowerCase());
            }
        }
        return 0;
    }
}
