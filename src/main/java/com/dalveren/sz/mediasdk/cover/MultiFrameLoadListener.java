/*
 * Receives one decoded frame from a FrameLoader and hands it to the cover chooser on the handler
 * owned by ChooseCoverDataProvider. Delivery is skipped once the provider is released. Otherwise
 * the bitmap, which may be null, goes to the callback under a slot index one lower than the one
 * this listener was built with, and the provider's fastSeek flag is cleared after every frame.
 */
package com.dalveren.sz.mediasdk.cover;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaChooseCoverActivity;
import com.dalveren.sz.videoengine.view.FrameLoader;

public class MultiFrameLoadListener implements FrameLoader.OnFrameLoadListener {

    public final ChooseCoverDataProvider dataProvider;
    public final int index;
    public final long frameTime;
    public final ChooseCoverDataProvider.ProviderCallback callback;

    public MultiFrameLoadListener(
            ChooseCoverDataProvider dataProvider,
            int index,
            long frameTime,
            ChooseCoverDataProvider.ProviderCallback callback) {
        this.dataProvider = dataProvider;
        this.index = index;
        this.frameTime = frameTime;
        this.callback = callback;
    }

    @Override
    public void onFrameLoad(Bitmap bitmap) {
        // The loader callback becomes a message on mainHandler, so the released check, the
        // callback and the fastSeek write all run on that handler's thread.
        dataProvider.mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (dataProvider.released) {
                            MediaUtils.logInfo(
                                    "ChooseCoverDataProvider",
                                    "loadKeyframes: onFrameLoad(frameCount > 1): released");
                            return;
                        }

                        // The stored index counts from 1 here; for index 3 the keyframe is
                        // reported at slot 2.
                        int indexToReturn = index - 1;

                        // The callback must be the activity's OnThumbnailLoadListener; the cast
                        // below throws ClassCastException for any other ProviderCallback.
                        MediaUtils.logInfo(
                                "ChooseCoverDataProvider",
                                "loadKeyframes: onFrameLoad(frameCount > 1): bitmap != null? "
                                        + (bitmap != null)
                                        + " indexToReturn = "
                                        + indexToReturn
                                        + " frameTime = "
                                        + frameTime);

                        ((SSZMediaChooseCoverActivity.OnThumbnailLoadListener) callback)
                                .onKeyframeLoaded(bitmap, indexToReturn, frameTime);

                        MediaUtils.logInfo(
                                "ChooseCoverDataProvider",
                                "loadKeyframes: onComplete(frameCount > 1), index = "
                                        + indexToReturn);

                        dataProvider.fastSeek = false;

                        MediaUtils.logInfo("CoverChooser", "OnThumbnailLoadListener: onComplete");
                    }
                });
    }
}
