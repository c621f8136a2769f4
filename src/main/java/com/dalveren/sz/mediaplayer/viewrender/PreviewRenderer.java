/*
 * Prepares the render state for each preview frame and passes it through a FilterChain.
 * updatePreviewSize stores the preview and display sizes, and addRenderable queues DrawTask
 * objects in pendingTasks. drawFrame copies the sizes, texture and timestamp into the shared
 * RenderState, runs the queued tasks and drops those that succeed, then calls filterChain.process.
 * Code that touches pendingTasks locks the list, and tasks run only inside drawFrame, so a queued
 * renderable reaches the filters on the next frame that is drawn.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Pair;

import com.dalveren.sz.mediaplayer.contracts.RenderState;
import com.dalveren.sz.mediaplayer.viewrender.filter.FilterChain;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.videorecorder.videoengine.renderable.SSZGroupRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Callable;

public class PreviewRenderer {

    /**
     * Holds messages waiting for the filter chain, and code that touches it locks on the list. A
     * task stays queued until its call returns true.
     */
    public final LinkedList<Callable<Boolean>> pendingTasks = new LinkedList<>();

    public FilterChain filterChain;

    public final RenderState renderState;

    public final android.content.Context context;

    public int previewWidth;

    public int previewHeight;

    public int orientation;

    public int displayWidth;

    public int displayHeight;

    public int displayRotation;

    /**
     * Set by the first drawFrame that draws, so only that call returns 1.
     */
    public boolean firstFrameDone = false;

    public PreviewRenderer(android.content.Context context) {
        this.context = context;
        filterChain = new FilterChain();
        renderState = new RenderState();
    }

    /**
     * Returns 0 when any display or preview size is not yet positive, and then nothing is drawn or
     * dequeued. Returns 1 for the first frame drawn and 2 for each frame after it.
     */
    public int drawFrame(SurfaceTexture surfaceTexture, int texID, long timeStamp) {
        if (displayWidth > 0 && displayHeight > 0 && previewWidth > 0 && previewHeight > 0) {
            if (surfaceTexture != null) {
                surfaceTexture.getTransformMatrix(renderState.transformMatrix.val);
            }
            renderState.textureId = texID;
            renderState.timestamp = timeStamp;
            renderState.previewWidth = previewWidth;
            renderState.previewHeight = previewHeight;
            renderState.orientation = orientation;
            renderState.displayWidth = displayWidth;
            renderState.displayHeight = displayHeight;
            // RenderState is reused across frames and filters rewrite its texture and matrices, so
            // these fields are reset before each pass.
            renderState.projectionMatrix.idt();
            renderState.textureMatrix.idt();
            renderState.stage = 1;
            renderState.displayRotation = displayRotation;
            // Tasks run before filterChain.process so that a newly queued renderable is in place
            // for this frame. A task that throws is logged and left in the list, so it is tried
            // again on the next frame; a task that returns false is kept too.
            synchronized (pendingTasks) {
                if (!pendingTasks.isEmpty()) {
                    Iterator<Callable<Boolean>> iterator = pendingTasks.iterator();
                    while (iterator.hasNext()) {
                        try {
                            Callable<Boolean> task = iterator.next();
                            Boolean result = task.call();
                            if (result) {
                                iterator.remove();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            filterChain.process(renderState);
            if (!firstFrameDone) {
                firstFrameDone = true;
                return 1;
            }
            return 2;
        }
        return 0;
    }

    public void updatePreviewSize(
            int semPreviewWidth,
            int semPreviewHeight,
            int semDisplayWidth,
            int semDisplayHeight,
            int semDisplayRotation,
            int semOrientation
    ) {
        // Sizes that are not positive are ignored, and the previous sizes stay in place.
        if (semPreviewWidth <= 0 || semPreviewHeight <= 0) return;
        if (semDisplayWidth <= 0 || semDisplayHeight <= 0) return;

        // A preview smaller than half the display in both dimensions is scaled up to fill the
        // display along one axis, keeping its aspect ratio. Example: a 320x240 preview on a
        // 1080x1920 display has a display ratio of 0.5625, which is not above 1.333, so the height
        // becomes 1080/320*240 = 810 and the width becomes 1080.
        if (semPreviewWidth < semDisplayWidth / 2 && semPreviewHeight < semDisplayHeight / 2) {
            if (1.0f * semDisplayWidth / semDisplayHeight > 1.0f * semPreviewWidth / semPreviewHeight) {
                semPreviewWidth = (int) (1.0f * semDisplayHeight / semPreviewHeight * semPreviewWidth);
                semPreviewHeight = semDisplayHeight;
            } else {
                semPreviewHeight = (int) (1.0f * semDisplayWidth / semPreviewWidth * semPreviewHeight);
                semPreviewWidth = semDisplayWidth;
            }
        }

        orientation = semOrientation;
        MediaUtils.logInfo("MORGANLOG", "onPreviewSizeChanged: " + semPreviewWidth + " * " + semPreviewHeight);
        // The stored preview size is the result of MediaHelper.computeScaledSize for the adjusted
        // values, not the adjusted values themselves.
        Pair<Integer, Integer> size = MediaHelper.computeScaledSize(context, semPreviewWidth, semPreviewHeight);
        previewWidth = size.first;
        previewHeight = size.second;
        MediaUtils.logInfo("MORGANLOG", "onPreviewSizeChanged end: " + previewWidth  + " * " + previewHeight);
        MediaUtils.logInfo("MORGANLOG", "onDisplaySizeChanged:" + semDisplayWidth + " * " + semDisplayHeight);
        displayWidth = semDisplayWidth;
        displayHeight = semDisplayHeight;
        displayRotation = semDisplayRotation;
    }

    /**
     * Groups are flattened recursively, so only leaf renderables are queued. Each leaf becomes its
     * own DrawTask with message type 0, in the order the children are listed.
     */
    public void addRenderable(final SSZRenderAbleInfo renderAble) {
        if (renderAble instanceof SSZGroupRenderAbleInfo) {
            for (int i = 0; i < ((SSZGroupRenderAbleInfo)renderAble).children.size(); i++) {
                addRenderable(((SSZGroupRenderAbleInfo)renderAble).children.get(i));
            }
        } else {
            DrawTask task = new DrawTask(this, 0,
                    new Object[]{renderAble});
            synchronized (pendingTasks) {
                pendingTasks.addLast(task);
            }
        }
    }
}
