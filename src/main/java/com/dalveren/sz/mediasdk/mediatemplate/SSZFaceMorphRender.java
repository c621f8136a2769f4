package com.dalveren.sz.mediasdk.mediatemplate;

import android.graphics.Bitmap;

/**
 * Plain stand-in for the native face-morph renderer of the template engine (a native library that
 * is not part of this build): it keeps the size and images it is given but draws no morph frame,
 * so getFrame answers null and the processor keeps its current texture.
 */
public class SSZFaceMorphRender {

    public boolean hasInit;
    public int width;
    public int height;
    public String cacheKey;
    public Bitmap from;
    public Bitmap to;

    public boolean isInit() {
        return hasInit;
    }

    public void morphCreate(int width, int height, String cacheKey) {
        this.width = width;
        this.height = height;
        this.cacheKey = cacheKey;
        this.hasInit = true;
    }

    public void setMorphImgRes(Bitmap from, Bitmap to) {
        this.from = from;
        this.to = to;
    }

    /**
     * The textures of the morph at progress (0..1); null, since no native renderer draws them.
     */
    public int[] getFrame(float progress) {
        return null;
    }

    public void release() {
        hasInit = false;
        from = null;
        to = null;
    }
}
