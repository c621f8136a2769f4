/*
 * Applies a per-frame human-segmentation mask to a video texture. Each frame is copied into the
 * processor's framebuffer and read back as RGBA bytes. A native segmenter then runs on a
 * two-thread executor and fills maskBuffer and humanLocation, which are uploaded as an alpha
 * texture. MaskBlendRenderer combines image and mask into this class's framebuffer, which is
 * returned as outputFrame. In async mode the blend uses the mask finished during the previous
 * call, so the segmentation of frame N overlaps the rendering of frame N+1. In sync mode, and on
 * the first frame after a reset, the call waits for the current frame's mask.
 */
package com.dalveren.sz.videoengine.extension;

import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHumanLocation;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.decode.texture.TextureProcessor;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Processor that applies a human mask to an image.
 */
public class HumanMaskProcessor implements TextureProcessor {
    /**
     * These three matrices are never changed here and are passed as they are to every copy draw.
     */
    public final SSZMatrix4 projectionMatrix = new SSZMatrix4();
    public final SSZMatrix4 viewMatrix = new SSZMatrix4();
    public final SSZMatrix4 textureMatrix = new SSZMatrix4();

    public AppleLoginProcessor processor;
    public FramebufferTexture framebuffer;
    public GlTexture outputFrame;
    public ByteBuffer maskBuffer;
    public GlProgram renderer;

    public final boolean asyncMode;

    public boolean initialized;
    /**
     * -1 means no mask texture exists yet; updateMaskTexture creates it lazily and
     * releaseResources deletes it.
     */
    public int maskTextureId = -1;
    public MaskBlendRenderer blender;
    public final SSZMediaHumanLocation humanLocation = new SSZMediaHumanLocation();
    /**
     * Starts at 1 and is set back to 1 by initialization and resetState; frame 1 always waits for
     * its own segmentation, even in async mode.
     */
    public int frameCount = 1;
    public Future<Void> segmentationTask;
    public ExecutorService executor;
    public ByteBuffer rgbaBuffer;

    public HumanMaskProcessor(boolean asyncMode) {
        this.asyncMode = asyncMode;
    }

    public GlTexture processFrame(int textureId, int width, int height) {
        // Setup runs on the first call after construction or after releaseResources, and it also
        // clears the native segmenter and location state.
        if (!initialized) {
            executor = Executors.newFixedThreadPool(2);
            processor = new AppleLoginProcessor();
            renderer = new GlProgram(false);

            initialized = true;

            SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();
            humanLocation.reset();
            frameCount = 1;
        }

        boolean hasMask = false;

        // Waits for the previous frame's task so maskBuffer and humanLocation are complete before
        // the upload; the mask then lags the image by one frame.
        if (asyncMode) {
            if (segmentationTask != null) {
                try {
                    segmentationTask.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                segmentationTask = null;
            }
            hasMask = updateMaskTexture();
        }

        FramebufferTexture fb = processor.getFramebuffer(width, height);
        fb.beginRender();
        renderer.draw(projectionMatrix, viewMatrix, textureMatrix, textureId);
        fb.restoreState();

        // On the first async frame swapTexture is called one extra time, so the later swapTexture
        // call in the blend step runs a second time within the same frame.
        if (asyncMode && frameCount == 1) {
            processor.swapTexture();
        }

        // Sized width * height * 4 and reallocated when the input size changes, e.g. 720 x
        // 1280 gives 3686400 bytes.
        if (rgbaBuffer == null || rgbaBuffer.capacity() != width * height * 4) {
            rgbaBuffer = ByteBuffer.allocate(width * height * 4);
        }
        MediaHelper.readPixelsToBuffer(textureId, width, height, GLES20.GL_TEXTURE_2D, rgbaBuffer);

        // Captured for the worker; the previous task is always awaited before rgbaBuffer can be
        // replaced on a later call.
        ByteBuffer finalRgbaBuffer = rgbaBuffer;
        segmentationTask = executor.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                byte[] rgba = finalRgbaBuffer.array();
                // A non-positive size from the segmenter falls back to one byte per pixel, e.g.
                // 720 x 1280 gives 921600 bytes.
                int maskSize = SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().getMaskSize();
                if (maskSize <= 0) {
                    maskSize = width * height;
                }
                // Direct and native-ordered because the same buffer is later handed to
                // glTexImage2D; it is reallocated only when the size changes.
                if (maskBuffer == null) {
                    maskBuffer = ByteBuffer.allocateDirect(maskSize).order(ByteOrder.nativeOrder());
                } else if (maskBuffer.capacity() != maskSize) {
                    maskBuffer = ByteBuffer.allocateDirect(maskSize).order(ByteOrder.nativeOrder());
                }
                SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().videoSegment(rgba, width, height, 0, 1, maskBuffer, humanLocation);
                return null;
            }
        });

        // Sync mode, or the first frame, blocks here so that the mask matches the image being
        // blended.
        if (!asyncMode || frameCount == 1) {
            if (segmentationTask != null) {
                try {
                    segmentationTask.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                segmentationTask = null;
            }
            hasMask = updateMaskTexture();
        }

        if (framebuffer == null) {
            framebuffer = new FramebufferTexture(GLES20.GL_RGBA);
        }

        // Resized every frame so the output always matches the current input size.
        framebuffer.resize(width, height);

        // Created once around the framebuffer texture; every call returns this same object with
        // its size fields overwritten.
        if (outputFrame == null) {
            outputFrame = new GlTexture(framebuffer.texture, 1);
        }

        framebuffer.beginRender();
        if (blender == null) {
            blender = new MaskBlendRenderer();
        }
        int imageTextureId = asyncMode ? processor.swapTexture() : processor.getFramebuffer(width, height).texture;
        // When no valid mask exists, hasMask is false, so the blender writes alpha 0 for every
        // pixel.
        blender.draw(imageTextureId, maskTextureId, hasMask);
        framebuffer.restoreState();

        outputFrame.width = width;
        outputFrame.height = height;
        outputFrame.rotation = 0;

        ++frameCount;

        return outputFrame;
    }

    public void releaseResources() {
        if (initialized) {
            if (executor != null && !executor.isShutdown()) {
                // shutdown lets an already submitted task run, so it is awaited below before the
                // buffers it writes are dropped.
                executor.shutdown();
            }
            if (segmentationTask != null && !segmentationTask.isCancelled()) {
                try {
                    segmentationTask.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                segmentationTask = null;
            }
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
            if (processor != null) {
                processor.release();
                processor = null;
            }
            if (framebuffer != null) {
                framebuffer.release();
                framebuffer = null;
            }
            if (outputFrame != null) {
                outputFrame.release();
                outputFrame = null;
            }
            // A texture id of 0 is never produced by glGenTextures, so only ids above 0 are
            // deleted.
            if (maskTextureId > 0) {
                GLES20.glDeleteTextures(1, new int[]{ maskTextureId }, 0);
                maskTextureId = -1;
            }
            if (blender != null) {
                // The blender's shader program is released here through its fields, because
                // MaskBlendRenderer has no release method of its own.
                if (blender.initialized) {
                    if (blender.program != null) {
                        blender.program.release();
                        blender.program = null;
                    }

                    blender.initialized = false;
                }
                blender = null;
            }
            SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();
            humanLocation.reset();
            if (maskBuffer != null) {
                maskBuffer.clear();
                maskBuffer = null;
            }
            if (rgbaBuffer != null) {
                rgbaBuffer.clear();
                rgbaBuffer = null;
            }
            initialized = false;
        }
    }

    /**
     * Uploads maskBuffer as a one-byte-per-texel GL_ALPHA texture whose size is taken from
     * humanLocation, only when the location is valid, and returns that validity. Callers wait for
     * the segmentation task first, so the buffer is not being written during the upload.
     */
    public final boolean updateMaskTexture() {
        boolean hasMask = humanLocation.isValid();
        if (hasMask) {
            if (maskTextureId == -1) {
                maskTextureId = ChatBaseUtils.createTexture2d();
            }

            int maskWidth = humanLocation.getMaskWidth();
            int maskHeight = humanLocation.getMaskHeight();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA,
                    maskWidth, maskHeight, 0,
                    GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE,
                    maskBuffer);
        }
        return hasMask;
    }

    /**
     * Waits for pending segmentation and sets frameCount back to 1, so the next frame waits for a
     * fresh mask. The time argument is not used.
     */
    public void resetState(long time) {
        if (segmentationTask != null && !segmentationTask.isCancelled()) {
            try {
                segmentationTask.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            segmentationTask = null;
        }
        frameCount = 1;
        SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();
        humanLocation.reset();
    }
}
