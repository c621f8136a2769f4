/*
 * Handles the result of downloading a magic model for a MagicMusicProcessor. On success it either
 * marks the magic ready and posts the event, or asks the processor to prepare the model when the
 * type is not yet ready. On failure it reports error -3, and download progress is forwarded as a
 * percentage.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class MagicModelDownloadCallback implements FunctionListener {
    public final MagicMusicProcessor processor;
    public final SSZMediaMagicModel model;

    public MagicModelDownloadCallback(MagicMusicProcessor processor, SSZMediaMagicModel model) {
        this.processor = processor;
        this.model = model;
    }

    @Override
    public void onCompleted(int code) {
        if (code == 0) {
            if (processor.isMagicTypeReady(model.getMagicType())) {
                MediaUtils.logDebug("MagicMusicProcessor", "model file is ready, ready to apply magic");
                processor.magicReady = true;
                processor.postEvent();
            } else {
                MediaUtils.logDebug("MagicMusicProcessor", "model file is not ready, need to prepare model");
                processor.prepareMagicModel(model.getMagicType(), false);
            }
        } else {
            MediaUtils.logDebug("MagicMusicProcessor", "magic download Failed.");
            processor.handleMagicFailed(-3);
        }
    }

    @Override
    public void onProgressUpdate(float v) {
        // Maps a fraction to one below ceil(v × 100): 0.5 gives 49 and 1.0 gives 99, so this path
        // alone never reports 100.
        processor.notifyProgress((int) Math.ceil(v * 100) - 1);
    }
}
