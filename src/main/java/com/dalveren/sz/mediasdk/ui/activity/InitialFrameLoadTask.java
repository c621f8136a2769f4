/*
 * Background Callable that logs its thread and returns BitmapFactory.decodeFile on framePath; a
 * null result, which decodeFile gives when the file can't be decoded, is passed on unchanged.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.graphics.BitmapFactory;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.concurrent.Callable;

/**
 * Task that decodes the initial frame bitmap from its file.
 */
public class InitialFrameLoadTask implements Callable {
    public final SSZMediaChooseCoverActivity.InitialFrameTask frameParams;

    public InitialFrameLoadTask(SSZMediaChooseCoverActivity.InitialFrameTask taskParams) {
        frameParams = taskParams;
    }

    @Override
    public Object call() throws Exception {
        MediaUtils.logInfo("CoverChooser", "start load initial frame task: thread = " + Thread.currentThread().getName());
        return BitmapFactory.decodeFile(frameParams.framePath);
    }

}
