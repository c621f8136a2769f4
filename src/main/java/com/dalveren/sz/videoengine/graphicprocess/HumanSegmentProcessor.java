/*
 * Separates people from the background in a frame. The native human segmenter produces an alpha
 * mask and a location, and a MaskBlendRenderer draws the input texture with that mask into a
 * framebuffer of the same size. The result replaces the resource's texture, and textureId and
 * layerIndex hold its width and height. reset2 creates the renderer and humanLocation that process
 * uses, so it must run before process and again after release.
 */
package com.dalveren.sz.videoengine.graphicprocess;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.GraphicResource;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHumanLocation;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.extension.MaskBlendRenderer;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HumanSegmentProcessor implements FrameProcessor {
    private static final String LOG_TAG = "SSZHumanSegmentProcess";

    /**
     * Reports whether the segmenter finds a person, using a throwaway location; when needRecycle
     * is true the bitmap is recycled on both paths.
     */
    public static boolean detectHumanInBitmap(Bitmap bitmap, boolean needRecycle) {
        if (!SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().isInit()) {
            if (needRecycle) {
                BitmapUtils.recycleBitmap(bitmap);
            }
            return false;
        }
        SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();

        SSZMediaHumanLocation humanLocation = new SSZMediaHumanLocation();
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        segmentHumanMask(bitmap, imageWidth, imageHeight, humanLocation);
        if (needRecycle) {
            BitmapUtils.recycleBitmap(bitmap);
        }
        return humanLocation.isValid();
    }

    /**
     * Allocates a direct, native-order buffer of the segmenter's mask size and has the native call
     * fill it and humanLocation.
     */
    public static ByteBuffer segmentHumanMask(Bitmap bitmap, int width, int height, SSZMediaHumanLocation humanLocation) {
        ByteBuffer maskBuffer = ByteBuffer.allocateDirect(SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().getMaskSize()).order(ByteOrder.nativeOrder());
        SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().imageSegmentByBitmap(bitmap, width, height, 0, 1, maskBuffer, humanLocation);
        return maskBuffer;
    }

    public MaskBlendRenderer renderer;
    public FramebufferTexture frameBuffer;
    /**
     * Written by each segmentation; its validity decides whether the mask is uploaded and passed
     * to the renderer as present.
     */
    public SSZMediaHumanLocation humanLocation;
    /**
     * State from the last advanceState; a resource still at this state is skipped.
     */
    public int lastInputId = -1;
    /**
     * -1 until first created, which happens only once a person has been found.
     */
    public int maskTextureId = -1;
    public ByteBuffer maskBuffer;

    public HumanSegmentProcessor() {

    }

    @Override
    public void process(GraphicClip clip, RenderContext context, AbstractMediaRenderer mediaRenderer, long time, GraphicResource resource) {
        if (!SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().isInit()) {
            return;
        }
        if (resource.state == lastInputId) {
            return;
        }
        Bitmap bitmap;
        if (resource.isActive()) {
            bitmap = resource.bitmap;
        } else {
            bitmap = MediaHelper.textureToBitmap(null, resource.order, resource.textureId, resource.layerIndex, GLES20.GL_TEXTURE_2D, resource.ready);
            MediaUtils.logDebug(LOG_TAG, "read from GPU");
        }
        if (bitmap == null) {
            return;
        }
        // Reuse applies only to bitmap-backed input with a mask from an earlier call; read-back
        // frames are always segmented again, after the segmenter and humanLocation are reset.
        boolean isMaskBufferReady = maskBuffer != null && resource.isActive();
        if (isMaskBufferReady) {
            MediaUtils.logDebug(LOG_TAG, "can reuse human segment buffer");
        } else {
            SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();
            humanLocation.reset();
            maskBuffer = segmentHumanMask(bitmap, bitmap.getWidth(), bitmap.getHeight(), humanLocation);
            MediaUtils.logDebug(LOG_TAG, "process human segment");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Without a valid location the mask texture is not updated, and hasMask is passed to draw
        // as false.
        boolean hasMask = humanLocation.isValid();
        if (hasMask) {
            if (maskTextureId == -1) {
                maskTextureId = ChatBaseUtils.createTexture2d();
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, humanLocation.getMaskWidth(), humanLocation.getMaskHeight(), 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, maskBuffer);
        }

        // The old framebuffer is released only after the new output has been drawn and assigned to
        // the resource.
        FramebufferTexture lastFrameBuffer = frameBuffer;
        frameBuffer = new FramebufferTexture(GLES20.GL_RGBA);
        frameBuffer.resize(width, height);
        frameBuffer.beginRender();
        renderer.draw(resource.order, maskTextureId, hasMask);
        frameBuffer.restoreState();
        // A read-back input texture is deleted once drawn, unless it is the output itself;
        // bitmap-backed inputs keep theirs.
        if (resource.order > 0 && frameBuffer.texture != resource.order && !resource.isActive()) {
            GLES20.glDeleteTextures(1, new int[]{resource.order}, 0);
        }
        if (!resource.isActive()) {
            BitmapUtils.recycleBitmap(bitmap);
            MediaUtils.logDebug(LOG_TAG, "read from GPU to process then recycle bitmap");
        }
        // The output keeps the bitmap's size, so textureId and layerIndex become its width and
        // height for the next read-back.
        resource.order = frameBuffer.texture;
        resource.textureId = width;
        resource.layerIndex = height;
        // Storing the advanced state makes later calls with this resource return early until its
        // state moves on.
        lastInputId = resource.advanceState();
        resource.ready = false;

        if (lastFrameBuffer != null) {
            lastFrameBuffer.release();
            MediaUtils.logDebug(LOG_TAG, "release last frame buffer");
        }
        MediaUtils.logDebug(LOG_TAG, "human segment completed");
    }


    @Override
    public void reset2() {
        // Creates the renderer and location that process dereferences; both must exist before the
        // first process call.
        this.renderer = new MaskBlendRenderer();
        this.humanLocation = new SSZMediaHumanLocation();
    }

    @Override
    public void release() {
        // Frees the mask texture, the output framebuffer and the shader program; renderer becomes
        // null until reset2 runs again.
        if (maskTextureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{maskTextureId}, 0);
            maskTextureId = -1;
        }
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        if (renderer != null) {
            if (renderer.initialized) {
                ShaderProgram program = renderer.program;
                if (program != null) {
                    program.release();
                    renderer.program = null;
                }
                renderer.initialized = false;
            }
            renderer = null;
        }
        MediaUtils.logDebug(LOG_TAG, "release");
    }

    @Override
    public void prepare() {
        ProcessorUtils.prepareProcessor(this);
    }

}
