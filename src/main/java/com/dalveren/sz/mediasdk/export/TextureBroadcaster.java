/*
 * Fans texture updates out to registered listeners; besides that, every override simply calls the
 * base renderer. ExportPipeline renders its decoders into one of these and registers itself, so
 * each updateInputTexture call reaches its onTextureUpdated.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;

import java.util.ArrayList;

/**
 * 将输入纹理的更新分发给所有监听者
 */
public class TextureBroadcaster extends AbstractMediaRenderer {

    public final ArrayList<TextureListener> listeners = new ArrayList<>();

    @Override
    public int getDurationMicroTime() {
        return super.getDurationMicroTime();
    }

    @Override
    public SSZMediaOutputSpec getOutputSpec() {
        return super.getOutputSpec();
    }

    @Override
    public ArrayList<SSZMediaTimeLineRange> getTimeLine() {
        return super.getTimeLine();
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Releases the base renderer and drops all listeners, so later updates reach nobody.
     */
    @Override
    public synchronized void release() {
        super.release();
        listeners.clear();
    }

    @Override
    public void render(float microPts, SSZMediaOutputInfo outputInfo) {
        super.render(microPts, outputInfo);
    }

    @Override
    public void setTimeLineRanges(ArrayList<SSZMediaTimeLineRange> mTimeLineList) {
        super.setTimeLineRanges(mTimeLineList);
    }

    @Override
    public void updateInputTexture(int textureId, int with, int height, int textureRotation, boolean yFlip) {
        // The fourth argument arrives as the listener's track index; null entries are skipped, and
        // listeners run in registration order.
        for (TextureListener listener : listeners) {
            if (listener != null) {
                listener.onTextureUpdated(textureId, with, height, textureRotation, yFlip);
            }
        }
    }
}
