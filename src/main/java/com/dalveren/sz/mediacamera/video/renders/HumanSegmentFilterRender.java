/*
 * Draws a person-segmentation blend. processFrame has the native human segmenter fill the mask
 * buffer, shouldRender refreshes the mask texture, and renderMask gives the frame, background and
 * mask textures to a MaskBlendFilter.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;

import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.video.MaskBlendFilter;
import com.dalveren.sz.mediacamera.video.RenderState;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;

import java.nio.ByteBuffer;

public class HumanSegmentFilterRender extends BaseRenderer{



    public HumanSegmentFilterRender(Context context) {
        super(context, new MaskBlendFilter(), 5, HumanSegmentFilterRender.class.getSimpleName());
    }

    @Override
    public int getTargetArea() {
        return SSZMediaMMUNativeManager.getInstance().getNativeHumanSegment().getMaskSize();
    }

    @Override
    public void renderMask(RenderFrame frame, RenderState render, int maskTextureId, int backgroundTextureId, int height, int width) {
        MaskBlendFilter maskBlendFilter = (MaskBlendFilter) render;
        if (maskTextureId > 0) {
            int textureId = frame.frameWidth;
            int backgroundSampleTextureId = maskTextureId;
            // The mask goes in the third slot. Without a positive background id, frame.frameWidth
            // fills the background slot as well as the first.
            maskBlendFilter.draw(textureId, backgroundTextureId > 0 ? backgroundTextureId : frame.frameWidth, backgroundSampleTextureId);
        }
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public boolean shouldRender(RenderFrame renderFrame) {
        // Zero sizes are passed for the mask; the method returns true in every case.
        updateMaskTexture(
                renderFrame,
                0,
                0
        );
        return true;
    }



    @Override
    public boolean processFrame(byte[] data, int width, int height, int rotation,
                                int maskWidth, int maskHeight, ByteBuffer maskData) {

        // Passes null where the head renderer passes a head location, and returns the native
        // result unchanged.
        boolean humanSegment =  SSZMediaMMUNativeManager.getInstance().getNativeHumanSegment().videoSegment(
                data, width, height, maskWidth, maskHeight, maskData, null);

        return humanSegment;
    }

    @Override
    public void release() {
        super.release();
        SSZMediaMMUNativeManager.getInstance().releaseHumanSegment();
    }


}
