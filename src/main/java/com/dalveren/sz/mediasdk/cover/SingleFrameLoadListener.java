/*
 * Receives one decoded frame from a FrameLoader and passes it to the cover chooser through the
 * handler owned by ChooseCoverDataProvider. It reports the frame under its index unchanged. The
 * provider's fastSeek flag is cleared only when the load was for a single frame, so for a larger
 * batch this listener leaves the flag untouched.
 */
package com.dalveren.sz.mediasdk.cover;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaChooseCoverActivity;
import com.dalveren.sz.videoengine.view.FrameLoader;

public class SingleFrameLoadListener implements FrameLoader.OnFrameLoadListener {

    public final ChooseCoverDataProvider dataProvider;
    public final int index;
    public final long frameTime;
    public final int frameCount;
    public final ChooseCoverDataProvider.ProviderCallback callback;

    public SingleFrameLoadListener(
            ChooseCoverDataProvider dataProvider,
            int index,
            long frameTime,
            ChooseCoverDataProvider.ProviderCallback callback,
            int frameCount) {
        this.dataProvider = dataProvider;
        this.index = index;
        this.frameTime = frameTime;
        this.callback = callback;
        this.frameCount = frameCount;
    }

    @Override
    public void onFrameLoad(Bitmap bitmap) {
        // Posting moves the released check, the callback and the flag write onto mainHandler's
        // thread; a frame arriving after release is dropped there with only a log line.
        dataProvider.mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (dataProvider.released) {
                            MediaUtils.logInfo(
                                    "ChooseCoverDataProvider",
                                    "loadKeyframes: onFrameLoad: released, index = " + index);
                            return;
                        }

                        // The callback is cast to the activity's OnThumbnailLoadListener, so any
                        // other ProviderCallback throws ClassCastException; a null bitmap is
                        // forwarded as is.
                        MediaUtils.logInfo(
                                "ChooseCoverDataProvider",
                                "loadKeyframes: onFrameLoad: bitmap != null? "
                                        + (bitmap != null)
                                        + " indexToReturn = "
                                        + index
                                        + " frameTime = "
                                        + frameTime);

                        ((SSZMediaChooseCoverActivity.OnThumbnailLoadListener) callback)
                                .onKeyframeLoaded(bitmap, index, frameTime);

                        // A frameCount of 1 means this frame is the whole load, so it also ends
                        // the fast-seek state.
                        if (frameCount == 1) {
                            MediaUtils.logInfo(
                                    "ChooseCoverDataProvider",
                                    "loadKeyframes: onComplete(frameCount == 1)");

                            dataProvider.fastSeek = false;

                            MediaUtils.logInfo("CoverChooser", "OnThumbnailLoadListener: onComplete");
                        }
                    }
                });
    }
}
