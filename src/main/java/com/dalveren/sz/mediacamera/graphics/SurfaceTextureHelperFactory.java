/*
 * Callable that builds a SurfaceTextureHelper from the stored context, handler and shared flag,
 * logging any RuntimeException under name and returning null instead of throwing.
 */
package com.dalveren.sz.mediacamera.graphics;

import android.os.Handler;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.concurrent.Callable;

public class SurfaceTextureHelperFactory implements Callable {
    public final EglBase.EglSurfaceRenderer context;

    public final Handler handler;

    public final boolean shared;

    public final String name;

    public SurfaceTextureHelperFactory(EglBase.EglSurfaceRenderer context, Handler handler, boolean shared, String name) {
        this.context = context;
        this.handler = handler;
        this.shared = shared;
        this.name = name;
    }

    @Override
    public Object call() throws Exception {
        SurfaceTextureHelper surfaceTextureHelper = null;

        try {
            // Must run on the handler's thread; otherwise the constructor's IllegalStateException
            // is caught here and the call yields null.
            surfaceTextureHelper = new SurfaceTextureHelper(context, handler, shared, null);
        } catch (RuntimeException e) {
            MediaUtils.logError("SurfaceTextureHelper", name + " create failure", e);
        }

        return surfaceTextureHelper;
    }
}
