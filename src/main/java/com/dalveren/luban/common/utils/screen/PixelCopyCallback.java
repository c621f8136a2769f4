/*
 * Receives a PixelCopy result and passes the bitmap with its timestamp to a two-argument callback
 * on success, or null with the same timestamp on failure, logging either outcome.
 */
package com.dalveren.luban.common.utils.screen;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.dalveren.luban.base.logger.LubanLogger;

import kotlin.jvm.functions.Function2;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {

    public final Bitmap bitmap;
    public final long timestamp;
    public final double scale;
    public final Function2 callback;

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        // PixelCopy.SUCCESS is 0; any other code is an error, so the callback gets null instead of
        // the bitmap.
        if (copyResult == 0) {
            this.callback.invoke(this.bitmap, this.timestamp);
            LubanLogger.info("ScreenUtils", "screenShot success scale=" + this.scale + ", maxArea=216.0 * 384.0");
        } else {
            this.callback.invoke((Object)null, this.timestamp);
            LubanLogger.error("ScreenUtils", "screenShot failed with error code: " + copyResult);
        }

    }

    public PixelCopyCallback(Bitmap bitmap, long timestamp, double scale, ScreenUtils outer, Function2 callback) {
        this.bitmap = bitmap;
        this.timestamp = timestamp;
        this.scale = scale;
        this.callback = callback;
    }
}
