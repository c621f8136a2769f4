package com.dalveren.sz.sargeras.mediacodec;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * The decoder's output target: a Surface over a SurfaceTexture bound to the render's external
 * texture, in the GL context current on the creating thread. frameAvailable is set, under
 * frameSyncObject, when the decoder has produced a new frame.
 */
public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    public final Object frameSyncObject = new Object();
    public boolean frameAvailable;
    public TextureRender textureRender;
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public OutputSurface() {
        textureRender = new TextureRender();
        textureRender.surfaceCreated();
        surfaceTexture = new SurfaceTexture(textureRender.textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameSyncObject) {
            frameAvailable = true;
            frameSyncObject.notifyAll();
        }
    }

    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (textureRender != null) {
            textureRender.release();
            textureRender = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
