/*
 * Applies a face swap to a clip's source graphic and uploads the result into the current
 * resource's GL texture. A static output buffer, sharedOutputInfo, is shared by every instance and
 * by the static processBitmap path, which can run the swap ahead of the render loop. process uses
 * the buffer's content when it is already valid and otherwise runs the swap itself. Each instance
 * calls use() on the SSZFaceSwapRender singleton when it is built and unUse() in release. process
 * does work only when the feature toggle is on, and only when the graphic's state has changed or
 * the clip has just become active.
 */
package com.dalveren.sz.videoengine.graphicprocess;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.GraphicResource;
import com.dalveren.sz.mediasdk.base.SSZMediaMMUImageOutputInfo;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediatemplate.SSZFaceSwapRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.context.RenderContext;

/**
 * 换脸处理器
 * 使用 SSZFaceSwapRender 进行换脸图形处理
 */
public class SwapFaceProcessor implements FrameProcessor {

    public final String templatePath;
    public final String modelPath;
    public SSZFaceSwapRender swapRender;
    /**
     * Graphic state seen at the last swap; it is compared with the graphic resource's state to
     * decide whether to swap again.
     */
    public int lastGraphicIndex = -1;

    public SwapFaceProcessor(String templatePath, String modelPath) {
        this.templatePath = templatePath;
        this.modelPath = modelPath;
        this.swapRender = SSZFaceSwapRender.getInstance().use();
    }

    /**
     * Static, so an output written by processBitmap can be picked up by a later process call on
     * any instance. Each swap resets it with setData and setSize(0) before writing.
     */
    public static SSZMediaMMUImageOutputInfo sharedOutputInfo;

    /**
     * Returns false for a null bitmap, an empty model path or a failed model load. When isRecycle
     * is true, the bitmap is recycled on every path after the null check, whether the swap
     * succeeds or fails.
     */
    public static boolean processBitmap(Bitmap bitmap, String templatePath, String modelPath, boolean isRecycle) {
        if (bitmap == null || TextUtils.isEmpty(modelPath)) {
            return false;
        }

        // Takes its own use() on the singleton; preRelease later calls unUse() for it.
        SSZFaceSwapRender swapRender = SSZFaceSwapRender.getInstance().use();
        if (sharedOutputInfo == null) {
            sharedOutputInfo = new SSZMediaMMUImageOutputInfo();
        }
        // The template and model are set only while the singleton is not initialized; a failed
        // model load returns before any swap.
        if (!swapRender.isInit()) {
            swapRender.setTemplatePath(templatePath);
            boolean result = swapRender.setModelPath(modelPath);
            if (!result) {
                if (isRecycle) {
                    BitmapUtils.recycleBitmap(bitmap);
                }
                return false;
            }
        }

        sharedOutputInfo.setData("0");
        sharedOutputInfo.setSize(0);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        boolean isSuccess = faceSwapProcess(swapRender, bitmap, w, h);
        if (isRecycle) {
            BitmapUtils.recycleBitmap(bitmap);
        }
        return isSuccess;
    }

    /**
     * Gives back a use() of the singleton and drops the shared buffer without going through an
     * instance.
     */
    public static void preRelease() {
        MediaUtils.logInfo("SSZSwapFaceProcessor", "preRelease");
        SSZFaceSwapRender.getInstance().unUse();
        sharedOutputInfo = null;
    }

    /**
     * Requires sharedOutputInfo to be non-null; both callers create it before calling. The swap
     * output is written into that shared buffer.
     */
    public static boolean faceSwapProcess(SSZFaceSwapRender swapRender, Bitmap bitmap, int width, int height) {
        sharedOutputInfo.setData("0");
        sharedOutputInfo.setSize(0);
        return swapRender.faceSwapProcessBitmap(
                bitmap,
                width, height, 0, 1, sharedOutputInfo
        );
    }

    @Override
    public void prepare() {
        // The paths are applied only when both are non-empty and the shared renderer is not yet
        // initialized.
        if (!TextUtils.isEmpty(templatePath) && !TextUtils.isEmpty(modelPath)) {
            if (!swapRender.isInit()) {
                swapRender.setTemplatePath(templatePath);
                swapRender.setModelPath(modelPath);
            }
        }
    }

    @Override
    public void process(GraphicClip clip, RenderContext renderContext,
                        AbstractMediaRenderer mediaRenderer, long currentTime,
                        GraphicResource currentResource) {
        GraphicResource graphicResource = mediaRenderer.getGraphicInfoByIndex(clip.graphicIndex);
        // Nothing runs until prepare, or an earlier processBitmap, has initialized the shared
        // renderer.
        if (!swapRender.isInit() || graphicResource == null) {
            return;
        }

        boolean adaptive = FeatureToggle2.isFaceSwapEnabled();
        if (!adaptive) {
            return;
        }

        // One frame in currentTime units, by integer division; at 30 fps it is 33,333.
        // isFirstFrame is true when the clip is active now but was not active one frame earlier.
        long frameInterval = 1000000 / renderContext.engineConfig.frameRate;
        boolean isFirstFrame = clip.isActiveAt(currentTime) && !clip.isActiveAt(currentTime - frameInterval);
        if (lastGraphicIndex != graphicResource.state || isFirstFrame) {
            Bitmap graphicBitmap;
            if (graphicResource.isActive()) {
                graphicBitmap = graphicResource.bitmap;
            } else {
                graphicBitmap = MediaHelper.textureToBitmap(null,
                        graphicResource.order,
                        graphicResource.textureId,
                        graphicResource.layerIndex,
                        GLES20.GL_TEXTURE_2D,
                        currentResource.ready);
                // The buffer is reset only on the read-back path, so output already left by
                // processBitmap survives when the graphic's own bitmap is used.
                if (sharedOutputInfo != null) {
                    sharedOutputInfo.setData("0");
                    sharedOutputInfo.setSize(0);
                }
            }

            if (sharedOutputInfo == null) {
                sharedOutputInfo = new SSZMediaMMUImageOutputInfo();
            }

            if (sharedOutputInfo.isValid()) {
                // 可能已通过 processBitmap 预处理换脸, 直接使用输出结果
                MediaUtils.logInfo("SSZSwapFaceProcessor", "already pre process swap face, skip");
            } else {
                MediaUtils.logInfo("SSZSwapFaceProcessor", "process swap face");
                faceSwapProcess(swapRender, graphicBitmap, graphicBitmap.getWidth(), graphicBitmap.getHeight());
            }

            if (sharedOutputInfo != null && sharedOutputInfo.isValid()) {
                // The output's width and height are stored in textureId and layerIndex, and the
                // pixels are uploaded into the texture named by order, which is then unbound.
                currentResource.textureId = sharedOutputInfo.getWidth();
                currentResource.layerIndex = sharedOutputInfo.getHeight();
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, currentResource.order);
                SSZMediaNativeUtils.glTexImage2DAddress(GLES20.GL_TEXTURE_2D, 0,
                        GLES20.GL_RGBA,
                        currentResource.textureId, currentResource.layerIndex, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                        sharedOutputInfo.getData(), sharedOutputInfo.getSize());
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            } else {
                MediaUtils.logError("SSZSwapFaceProcessor", "faceSwapOutputInfo invalid", null);
            }
            // Recorded even when the output was invalid, so the swap is not tried again until the
            // state changes or the clip starts again.
            lastGraphicIndex = graphicResource.state;

            currentResource.advanceState();
            currentResource.ready = false;

            // Only a bitmap read back from the texture is recycled; an active resource's own
            // bitmap is left alone.
            if (!graphicResource.isActive()) {
                BitmapUtils.recycleBitmap(graphicBitmap);
            }
        }
    }

    @Override
    public void release() {
        if (swapRender != null) {
            // The shared buffer is dropped only when unUse() returns true; swapRender is set to
            // null either way.
            if (swapRender.unUse()) {
                sharedOutputInfo = null;
            }
            swapRender = null;
        }
        MediaUtils.logInfo("SSZSwapFaceProcessor", "release");
    }

    @Override
    public void reset2() {
        ProcessorUtils.resetProcessor(this);
    }
}
