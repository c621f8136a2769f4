/*
 * Drives a face-morph animation between two images across a clip's time window. On each process
 * call it looks up the clip's source graphic. If the renderer is not set up yet, or either
 * resource's state has changed since the last call, it reloads the changed image, either from its
 * bitmap or by reading its GL texture back. It crops that image to 9:16, feeds both images to
 * SSZFaceMorphRender and advances the current resource's state. It then asks the renderer for the
 * frame at the clip's elapsed fraction and copies the returned texture fields into
 * currentResource.
 */
package com.dalveren.sz.videoengine.graphicprocess;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.GraphicResource;
import com.dalveren.sz.mediasdk.mediatemplate.SSZFaceMorphRender;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.context.RenderContext;

/**
 * 变形处理器
 * 使用 SSZFaceMorphRender 进行图像变形动画处理
 */
public class MorphProcessor implements FrameProcessor {

    /**
     * Passed to morphCreate when the morph renderer is first created.
     */
    public final String cacheKey;
    public SSZFaceMorphRender morphRender;
    /**
     * Last result of getFrame; entries 0 to 2 are copied into the current resource's order,
     * textureId and layerIndex.
     */
    public int[] frameData;

    /**
     * State values of the graphic and current resources seen on the previous call; a mismatch
     * makes that side's image load again.
     */
    public int lastGraphicIndex = -1;
    public int lastCurrentIndex = -1;
    /**
     * Cropped images last given to the morph renderer. The side whose state did not change reuses
     * its cached crop, and release recycles both.
     */
    public Bitmap graphicBitmap = null;
    public Bitmap currentBitmap = null;

    public MorphProcessor(String cacheKey) {
        this.cacheKey = cacheKey;
        this.morphRender = new SSZFaceMorphRender();
        this.frameData = new int[4];
    }

    @Override
    public void prepare() {
        ProcessorUtils.prepareProcessor(this);
    }

    @Override
    public void process(GraphicClip clip, RenderContext renderContext,
                        AbstractMediaRenderer mediaRenderer, long currentTime,
                        GraphicResource currentResource) {

        GraphicResource graphicResource = mediaRenderer.getGraphicInfoByIndex(clip.graphicIndex);
        if (graphicResource == null) {
            return;
        }

        if (!morphRender.isInit() ||
                lastGraphicIndex != graphicResource.state ||
                lastCurrentIndex != currentResource.state) {

            // Starts from the cached crops, so a side whose state is unchanged is passed to
            // setMorphImgRes again without being read a second time.
            Bitmap preGraphicBitmap = graphicBitmap;
            Bitmap preCurrentBitmap = currentBitmap;

            if (lastGraphicIndex != graphicResource.state) {
                if (graphicResource.isActive()) {
                    graphicBitmap = graphicResource.bitmap;
                } else {
                    MediaUtils.logInfo("SSZMorphProcessor", "rely Graphic read from GPU");
                    // An inactive resource has no usable bitmap, so its pixels are read back from
                    // its texture using the resource's order, textureId, layerIndex and ready
                    // values.
                    graphicBitmap = MediaHelper.textureToBitmap(null,
                            graphicResource.order,
                            graphicResource.textureId,
                            graphicResource.layerIndex,
                            GLES20.GL_TEXTURE_2D,
                            graphicResource.ready);
                }
                // Only the cropped copy is used for the morph; graphicBitmap is overwritten with
                // this crop once both sides are present.
                preGraphicBitmap = BitmapUtils.cropToAspectRatio(graphicBitmap, 9, 16, true);
            }
            if (lastCurrentIndex != currentResource.state) {
                if (currentResource.isActive()) {
                    currentBitmap = currentResource.bitmap;
                } else {
                    MediaUtils.logInfo("SSZMorphProcessor", "current Graphic read from GPU");
                    currentBitmap = MediaHelper.textureToBitmap(null,
                            currentResource.order,
                            currentResource.textureId,
                            currentResource.layerIndex,
                            GLES20.GL_TEXTURE_2D,
                            currentResource.ready);
                }
                preCurrentBitmap = BitmapUtils.cropToAspectRatio(currentBitmap, 9, 16, true);
            }

            // Returns before the last-seen states are stored, so the next call tries the load
            // again.
            if (preGraphicBitmap == null || preCurrentBitmap == null) {
                return;
            }

            // The morph size is the current crop's size, capped separately on each axis at 720 by
            // 1280. For example, a 1080x1920 crop gives 720x1280, while a 540x960 crop stays
            // 540x960.
            if (!morphRender.isInit()) {
                int srcW = preCurrentBitmap.getWidth();
                int srcH = preCurrentBitmap.getHeight();
                int maxWidth = 720;
                int maxHeight = 1280;
                int[] width = new int[] {Math.min(srcW, maxWidth), Math.min(srcH, maxHeight)};

                morphRender.morphCreate(width[0], width[1], cacheKey);
            }

            morphRender.setMorphImgRes(preGraphicBitmap, preCurrentBitmap);
            graphicBitmap = preGraphicBitmap;
            currentBitmap = preCurrentBitmap;

            // The state is advanced before it is recorded below, so this change does not count as
            // a new change on the next call.
            currentResource.advanceState();
        }

        lastGraphicIndex = graphicResource.state;
        lastCurrentIndex = currentResource.state;

        float startTime = clip.startTime;
        float endTime = clip.endTime;
        // Elapsed fraction of the clip. For example, start 1,000,000, end 3,000,000 and
        // currentTime 2,000,000 give 0.5.
        float progress = (currentTime - startTime) / (endTime - startTime);
        frameData = morphRender.getFrame(progress);
        if (frameData != null) {
            // The texture named by order is deleted only when that name is positive, differs from
            // the morph output's texture and the resource is inactive. This happens before order
            // is overwritten with the morph output.
            if (currentResource.order > 0 &&
                    currentResource.order != frameData[0] &&
                    !currentResource.isActive()) {
                GLES20.glDeleteTextures(1, new int[]{currentResource.order}, 0);
            }
            currentResource.order = frameData[0];
            currentResource.textureId = frameData[1];
            currentResource.layerIndex = frameData[2];
        }

        // ready is set on every call that passes the graphic lookup, including calls where
        // getFrame returned null.
        currentResource.ready = true;
    }

    @Override
    public void release() {
        if (morphRender != null) {
            morphRender.release();
            morphRender = null;
        }
        // The cached crops are recycled after the morph renderer has been released and dropped.
        BitmapUtils.recycleBitmap(graphicBitmap);
        BitmapUtils.recycleBitmap(currentBitmap);
        MediaUtils.logInfo("SSZMorphProcessor", "release");
    }

    @Override
    public void reset2() {
        ProcessorUtils.resetProcessor(this);
    }
}
