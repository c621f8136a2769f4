/*
 * Runs the native face-child renderer on a frame and writes its RGBA output back into the
 * resource's own texture. A single static outputInfo is shared by every instance and by the static
 * helpers. processChild fills it, and process uploads its data when it is valid. Each instance
 * takes the shared SSZFaceChildRender with use() in the constructor and gives it back with unUse()
 * in release; prepare loads the model, and process returns early until the render reports it is
 * initialized.
 */
package com.dalveren.sz.videoengine.graphicprocess;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.GraphicResource;
import com.dalveren.sz.mediasdk.base.SSZMediaMMUImageOutputInfo;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediatemplate.SSZFaceChildRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.context.RenderContext;

public class ChildProcessor implements FrameProcessor {
    private static final String LOG_TAG = "SSZChildProcessor";

    /**
     * Shared result buffer; processChild dereferences it without a check, so its callers create it
     * first. It is set to null when the shared render is released.
     */
    public static SSZMediaMMUImageOutputInfo outputInfo;
    public final String modelPath;
    public SSZFaceChildRender faceRender;
    public int lastInputId = -1;


    /**
     * Takes the shared face-child render with use(); the model is loaded later, in prepare.
     */
    public ChildProcessor(String modelPath) {
        this.modelPath = modelPath;
        if (faceRender == null) {
            faceRender = SSZFaceChildRender.getInstance().use();
        }
    }

    /**
     * Returns false without recycling for a null bitmap or an empty model path. Otherwise it loads
     * the model if needed and returns faceChildProcess's success flag, recycling the bitmap when
     * needRecycle is true.
     */
    public static boolean detectChildInBitmap(Bitmap bitmap, String modelPath, boolean needRecycle) {
        if(bitmap == null || TextUtils.isEmpty(modelPath)) return false;
        SSZFaceChildRender faceChildRender = SSZFaceChildRender.getInstance().use();
        if(outputInfo==null){
            outputInfo = new SSZMediaMMUImageOutputInfo();
        }
        if (!faceChildRender.isInit()) {
            boolean b = faceChildRender.setModelPath(modelPath);
            if (!b) {
                if (needRecycle) {
                    BitmapUtils.recycleBitmap(bitmap);
                }
                return false;
            }
        }
        outputInfo.setData("0");
        outputInfo.setSize(0);
        boolean b = processChild(faceChildRender, bitmap, bitmap.getWidth(), bitmap.getHeight());
        if (needRecycle) {
            BitmapUtils.recycleBitmap(bitmap);
        }
        return b;
    }

    public static void releaseChildRender() {
        MediaUtils.logDebug(LOG_TAG, "preRelease");
        SSZFaceChildRender.getInstance().unUse();
        outputInfo = null;
    }

    /**
     * Clears outputInfo before each run and returns the native call's success flag; outputInfo
     * must be non-null here.
     */
    public static boolean processChild(SSZFaceChildRender render, Bitmap bitmap, int width, int height) {
        outputInfo.setData("0");
        outputInfo.setSize(0);
        boolean success = render.faceChildProcess(bitmap, width, height, 0, 1, outputInfo);
        return success;
    }

    @Override
    public void process(GraphicClip clip, RenderContext renderContext, AbstractMediaRenderer
            mediaRenderer, long renderTime, GraphicResource resource) {
        if (!faceRender.isInit()) {
            return;
        }
        if (resource.state == lastInputId) {
            return;
        }
        // Processing continues only when FeatureToggle2.isFeatureOff17() returns true.
        if (!FeatureToggle2.isFeatureOff17()) {
            return;
        }

        Bitmap bitmap = null;
        if (resource.isActive()) {
            bitmap = resource.bitmap;
        } else {
            bitmap = MediaHelper.textureToBitmap(null, resource.order, resource.textureId, resource.layerIndex, GLES20.GL_TEXTURE_2D, resource.ready);
        }
        if (bitmap == null) {
            return;
        }
        if(outputInfo == null){
            outputInfo = new SSZMediaMMUImageOutputInfo();
        }
        // A bitmap-backed resource whose output is still valid reuses it instead of running the
        // model again.
        if (outputInfo.isValid() && resource.isActive()) {
            MediaUtils.logDebug(LOG_TAG, "can reuse child");
        } else {
            MediaUtils.logDebug(LOG_TAG, "process child");
            processChild(faceRender, bitmap, bitmap.getWidth(), bitmap.getHeight());
        }

        if (!resource.isActive()) {
            BitmapUtils.recycleBitmap(bitmap);
        }
        // With valid output, textureId and layerIndex take the output size, and the texture in
        // resource.order is re-specified in place from the native data address. With invalid
        // output the texture is left unchanged, but the state still advances.
        if (outputInfo != null && outputInfo.isValid()) {
            int childOutputWidth = outputInfo.getWidth();
            int childOutputHeight = outputInfo.getHeight();
            resource.textureId = childOutputWidth;
            resource.layerIndex = childOutputHeight;

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, resource.order);
            SSZMediaNativeUtils.glTexImage2DAddress(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, resource.textureId, resource.layerIndex, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, outputInfo.getData(), outputInfo.getSize());
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        } else {
            MediaUtils.logWarning(LOG_TAG, "faceChildOutputInfo invalid");
        }
        lastInputId = resource.advanceState();
        resource.ready = false;
        MediaUtils.logDebug(LOG_TAG, "process child completed");
    }

    @Override
    public void prepare() {
        if (TextUtils.isEmpty(modelPath)) {
            return;
        }
        // Loads the model only when the render is not yet initialized; with an empty path it stays
        // uninitialized, and process keeps returning early.
        if (faceRender != null && !faceRender.isInit()) {
            faceRender.setModelPath(modelPath);
        }
    }

    @Override
    public void release() {
        // outputInfo is cleared only when unUse returns true; faceRender becomes null, so process
        // must not be called after release.
        if (faceRender != null) {
            boolean unUse = faceRender.unUse();
            if(unUse){
                outputInfo = null;
            }
            faceRender = null;
        }
        MediaUtils.logDebug(LOG_TAG, "release");
    }

    @Override
    public void reset2() {
        ProcessorUtils.resetProcessor(this);
    }

}
