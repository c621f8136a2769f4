package com.dalveren.sz.mediasdk.mediatemplate;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaMMUImageOutputInfo;

/**
 * Plain stand-in for the native child-face detector of the template engine (a native library that
 * is not part of this build): it loads no model, so setModelPath and faceChildProcess answer
 * false and no child face is ever found. The shared instance is counted like SSZFaceSwapRender's.
 */
public class SSZFaceChildRender extends AbstractMediaRenderer {

    private static volatile SSZFaceChildRender instance = null;
    private static int refeCount = 0;

    private boolean hasInit = false;

    public static SSZFaceChildRender getInstance() {
        if (instance == null) {
            synchronized (SSZFaceChildRender.class) {
                if (instance == null) {
                    instance = new SSZFaceChildRender();
                }
            }
        }
        return instance;
    }

    public SSZFaceChildRender use() {
        synchronized (SSZFaceChildRender.class) {
            refeCount++;
            return this;
        }
    }

    public boolean unUse() {
        synchronized (SSZFaceChildRender.class) {
            refeCount--;
            if (refeCount <= 0) {
                refeCount = 0;
                release();
                instance = null;
                return true;
            }
            return false;
        }
    }

    public boolean isInit() {
        return hasInit;
    }

    /**
     * Without the native engine no model can be loaded.
     */
    public boolean setModelPath(String modelPath) {
        hasInit = false;
        return false;
    }

    public boolean faceChildProcess(Bitmap bitmap, int width, int height, int rotation, int mode,
            SSZMediaMMUImageOutputInfo outputInfo) {
        return false;
    }

    @Override
    public synchronized void release() {
        hasInit = false;
    }
}
