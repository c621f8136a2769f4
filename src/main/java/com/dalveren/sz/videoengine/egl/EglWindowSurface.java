/*
 * Wraps an Android Surface or SurfaceTexture as an EGL window surface that satisfies the
 * EncodeOutput contract. initSurface builds an EglBase from the given renderer config and attaches
 * the surface to it. The presentation-time, swap and make-current calls pass through to that
 * EglBase, and they return false or do nothing until it exists. release expects initSurface to
 * have created the renderer.
 */
package com.dalveren.sz.videoengine.egl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.contracts.EncodeOutput;

import java.util.concurrent.TimeUnit;

public class EglWindowSurface implements EncodeOutput {

    private static final String TAG = "SSZWindowSurface";

    public final EglBase.EglSurfaceRenderer config;

    /**
     * Kept as Object so that initSurface can attach either a Surface or a SurfaceTexture; any
     * other type makes initialization fail.
     */
    public Object surface;

    public EglBase renderer;

    public EglWindowSurface(Surface surface, EglBase.EglSurfaceRenderer config) {
        this.surface = surface;
        this.config = config;
    }

    @Override
    public boolean initSurface() {
        if (surface == null) {
            return false;
        }

        renderer = EglBase.create(config, EglBase.DEFAULT_CONFIG);

        // The EglBase was just created, so this branch normally runs; if create returns null,
        // initSurface reports failure.
        if (surface != null && renderer != null && !renderer.hasSurface()) {
            MediaUtils.logInfo(TAG, "EglSurfaceCreation run! " + surface);

            if (surface instanceof Surface) {
                renderer.createSurface((Surface) this.surface);
            } else if (surface instanceof SurfaceTexture) {
                renderer.createSurface((SurfaceTexture) this.surface);
            } else {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean setPresentationTime(long presentationTimeUs) {
        if (renderer != null) {
            // EncodeOutput passes microseconds but EglBase takes nanoseconds, e.g. 33333 us
            // becomes 33333000 ns.
            renderer.setPresentationTime(TimeUnit.MICROSECONDS.toNanos(presentationTimeUs));
            return true;
        }
        return false;
    }

    @Override
    public boolean swapBuffers() {
        if (renderer != null) {
            renderer.swapBuffers();
            return true;
        }
        return false;
    }

    @Override
    public void makeCurrent() {
        if (renderer != null) {
            renderer.makeCurrent();
        }
    }

    @Override
    public void release() {
        renderer.releaseSurface();
        renderer.release();
        renderer = null;
    }
}
