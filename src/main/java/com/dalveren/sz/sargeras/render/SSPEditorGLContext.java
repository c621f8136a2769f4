package com.dalveren.sz.sargeras.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * The preview thread's EGL context (GLES 2, sharing the native editor's context) and its window
 * surface. The native editor's own share contexts are made and deleted through the statics.
 */
public class SSPEditorGLContext {
    /** Native share context kind used by the business player. */
    public static final int CONTEXT_BUSINESS_PLYAYER = 1;

    public static native long newNativeContext(int kind);

    public static native void deleteNativeContext(long handle, int kind);

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config;
    private EGLSurface windowSurface = EGL14.EGL_NO_SURFACE;

    public boolean isStarted() {
        return context != EGL14.EGL_NO_CONTEXT;
    }

    /** Creates the context, sharing with share (or none); throws when EGL can't start. */
    public void start(EGLContext share) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) throw new RuntimeException("eglGetDisplay failed");
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) throw new RuntimeException("eglInitialize failed");
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("eglChooseConfig failed");
        }
        config = configs[0];
        int[] ctxAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, share == null ? EGL14.EGL_NO_CONTEXT : share, ctxAttribs, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            context = EGL14.EGL_NO_CONTEXT;
            throw new RuntimeException("eglCreateContext failed: " + EGL14.eglGetError());
        }
    }

    /** (Re)creates the window surface on the texture; false on failure. */
    public boolean createWindowSurface(SurfaceTexture surfaceTexture) {
        destroyWindowSurface();
        if (surfaceTexture == null || !isStarted()) return false;
        windowSurface = EGL14.eglCreateWindowSurface(display, config, surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
        if (windowSurface == null || windowSurface == EGL14.EGL_NO_SURFACE) {
            windowSurface = EGL14.EGL_NO_SURFACE;
            return false;
        }
        return true;
    }

    public boolean makeWindowSurfaceCurrent() {
        return windowSurface != EGL14.EGL_NO_SURFACE
                && EGL14.eglMakeCurrent(display, windowSurface, windowSurface, context);
    }

    /** Swaps the window surface; EGL_SUCCESS or the EGL error. */
    public int swap() {
        if (!EGL14.eglSwapBuffers(display, windowSurface)) {
            return EGL14.eglGetError();
        }
        return EGL14.EGL_SUCCESS;
    }

    private void destroyWindowSurface() {
        if (windowSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, windowSurface);
            windowSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    /** Releases the surface and context; the context can be started again. */
    public void finish() {
        if (display == EGL14.EGL_NO_DISPLAY) return;
        destroyWindowSurface();
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context);
            context = EGL14.EGL_NO_CONTEXT;
        }
        EGL14.eglTerminate(display);
        display = EGL14.EGL_NO_DISPLAY;
    }
}
