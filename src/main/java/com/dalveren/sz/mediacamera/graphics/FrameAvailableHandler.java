package com.dalveren.sz.mediacamera.graphics;

import android.graphics.SurfaceTexture;

/**
 * Marks a new camera frame as pending on its SurfaceTextureHelper and delivers it. The
 * SurfaceTexture calls back on the looper it was made on, the helper's handler thread.
 */
public class FrameAvailableHandler implements SurfaceTexture.OnFrameAvailableListener {

    public final SurfaceTextureHelper helper;

    public FrameAvailableHandler(SurfaceTextureHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        helper.framePending = true;
        SurfaceTextureHelper.deliverFrame(helper);
    }
}
