/*
 * Base for renderers that build a background, hand it to a subclass mask step and draw an optional
 * foreground animation over the result. setParam with key 1 passes a matching
 * SSZArrayRenderAbleInfo to applyRenderInfo, which tears down the previous renderers, takes entry
 * 0 as the background and entry 1 as the foreground, and turns rendering on; null or a mismatched
 * type turns it off. While rendering, addFrame submits a FrameRenderTask to frame.executor, and
 * removeFrame later picks a background texture, calls renderMask, draws the foreground, writes the
 * result to frame.frameWidth, waits for that task and flips the ping-pong buffer index. Subclasses
 * supply the mask area, frame processing, the per-frame gate and the mask drawing.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallbacks;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameInfo;
import com.dalveren.sz.mediacamera.contracts.render.RenderBindings;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.video.RenderState;
import com.dalveren.sz.mediacamera.video.TextureDrawer;
import com.dalveren.sz.mediacamera.video.bufferrender.DirectBufferPool;
import com.dalveren.sz.mediacamera.video.resource.OrientationResource;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.director.BehaviourDirector;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;
import com.dalveren.videorecorder.offlinerender.OfflineRender;
import com.dalveren.videorecorder.videoengine.renderable.SSZArrayRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZImageRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZPlaceholderRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZPngAniRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class BaseRenderer<T extends RenderState> implements RenderTarget, CameraCallback {

    public final String logTag;
    public final int renderType;
    public final T renderTarget;
    /**
     * Set true only by applyRenderInfo. addFrame submits no task and removeFrame draws nothing
     * while it is false.
     */
    public boolean rendering = false;

    public OrientationResource accelerometerSensor;

    public final TextureDrawer maskDrawer = new TextureDrawer(false);
    public final SSZMatrix4 maskSTMatrix = new SSZMatrix4();
    /**
     * Each texture id uses -1 for not created. The mask and background textures are created
     * lazily, and resultTextureId holds the texture recycled by the last updateMaskTexture.
     */
    public int maskTextureId = -1;
    public int resultTextureId = -1;
    /**
     * Starting at -1 makes the first updateMaskTexture build maskSTMatrix, since no real rotation
     * equals it.
     */
    public int lastRotation = -1;
    public int backgroundTextureId = -1;
    public int previewWidth;
    public int previewHeight;
    public BehaviourDirector lastDirector;
    /**
     * The active text director. lastDirector holds the previous one so its texture can stay on
     * screen until this one reports textureUpdated, and it is ended then.
     */
    public BehaviourDirector pendingDirector;
    /**
     * Cleared on every key-1 update and set by a key-3 placeholder with index 1 while a director
     * exists; while set, removeFrame stops advancing the director.
     */
    public boolean directorReady;
    public OfflineRender backgroundRender;
    public OfflineRender foregroundRender;
    public Future<Integer> asyncTask;
    public long startTimeUs = 0;
    public long lastFrameTimeUs = 0;
    /**
     * Time lost to long frame gaps, subtracted from the director clock.
     */
    public long accumulatedDriftUs = 0;

    /**
     * Two buffers indexed by currentIndex, which removeFrame toggles between 0 and 1 after each
     * drawn frame.
     */
    public DirectBufferPool pingPongBuffers = new DirectBufferPool();

    public BaseRenderer(Context context, T renderTarget, int renderType, String logTag) {
        this.renderTarget = renderTarget;
        this.renderType = renderType;
        this.logTag = logTag;

        // A failure to create or start the sensor is only logged, so the renderer is still built.
        // release later calls stop on whatever object was assigned.
        try {
            accelerometerSensor = new OrientationResource(context);
            accelerometerSensor.start();
        } catch (Throwable e) {
            MediaUtils.logError(logTag, e.getMessage() == null ? "fail to start accelerometer" : e.getMessage(), e);
        }
    }

    @Override
    public void setParam(int key, Object value) {
        if (key == 1) {
            if (value == null) {
                resetRenderers();
            } else if (value instanceof SSZRenderAbleInfo) {
                SSZRenderAbleInfo info = (SSZRenderAbleInfo) value;
                // Only render info whose type matches this renderer's renderType is applied, and
                // it is cast as an array info. Any other type resets the renderers.
                if (info.renderType == renderType) {
                    applyRenderInfo((SSZArrayRenderAbleInfo) info);
                } else {
                    resetRenderers();
                }
                // Cleared after every key-1 update so that a newly created director advances.
                directorReady = false;
            }
        } else if (key == 3 && value instanceof SSZPlaceholderRenderAbleInfo) {
            SSZPlaceholderRenderAbleInfo customInfo = (SSZPlaceholderRenderAbleInfo) value;
            if (pendingDirector != null && customInfo.index == 1) {
                directorReady = true;
            }
        }
    }

    @Override
    public void addFrame(RenderFrame frame) {
        // When not rendering, asyncTask is set to null, so removeFrame waits on nothing.
        this.asyncTask = rendering ? frame.executor.submit(new FrameRenderTask(this, frame)) : null;
    }

    @Override
    public void setMode(int mode) {
        RenderBindings.setFrameIndex(this, mode);
    }

    @Override
    public void flush() {
    }

    @Override
    public void removeFrame(RenderFrame frame) {
        // The preview size is recorded before the rendering check, so applyRenderInfo sees the
        // current size even while rendering is off.
        previewWidth = frame.frameHeight;
        previewHeight = frame.orientation;

        // With no pending director, a leftover lastDirector is ended here. This includes one moved
        // aside by resetRenderers or applyRenderInfo.
        if (pendingDirector == null && lastDirector != null) {
            lastDirector.end();
            lastDirector = null;
        }

        if (!rendering) {
            return;
        }

        if (!shouldRender(frame)) {
            return;
        }

        renderTarget.setVideoWidth(previewWidth);
        renderTarget.setVideoHeight(previewHeight);

        int resultId;

        // The background is a PNG animation drawn into its own FBO, else the director's output,
        // else the static background texture.
        if (backgroundRender != null) {
            final FramebufferTexture fbo = frame.syncLock.obtain(previewWidth, previewHeight, frame.frameWidth, resultTextureId);
            fbo.beginRender();
            if (startTimeUs <= 0) {
                startTimeUs = System.nanoTime() / 1000;
            }
            // Only a return of exactly -1 ends the background animation.
            if (backgroundRender.render(System.nanoTime() / 1000 - startTimeUs) == -1) {
                backgroundRender.release();
                backgroundRender = null;
            }
            fbo.restoreState();
            resultId = frame.syncLock.recycle(fbo);
        } else if (pendingDirector != null) {
            if (startTimeUs <= 0) {
                startTimeUs = System.nanoTime() / 1000;
                lastFrameTimeUs = startTimeUs;
                accumulatedDriftUs = 0;
            }
            // Worked example: with lastFrameTimeUs 1,000,000, a pause makes this 4,500,000. The
            // delta of 3,500,000 goes into accumulatedDriftUs and the timestamp is pinned to
            // 1,000,000, so a frame 33,000 µs later gets 1,033,000.
            long timestampUs = System.nanoTime() / 1000 - startTimeUs - accumulatedDriftUs;
            final long deltaUs = timestampUs - lastFrameTimeUs;
            // Gaps longer than 2 s are absorbed into the drift so the director resumes where it stopped
            if (deltaUs > 2000000) {
                accumulatedDriftUs += deltaUs;
                timestampUs = lastFrameTimeUs;
            }
            // Until the timestamp is positive, the previous director's texture is shown, or the
            // background texture if there is none.
            if (timestampUs > 0) {
                // While directorReady is set, the director is not advanced, but its texture is
                // still chosen once textureUpdated is true.
                if (!directorReady) {
                    pendingDirector.render2(timestampUs);
                    lastFrameTimeUs = timestampUs;
                }
                // The first frame the new director produces ends the old director and sets the
                // background size to the director's size.
                if (pendingDirector.textureUpdated) {
                    if (lastDirector != null) {
                        lastDirector.end();
                        lastDirector = null;
                    }
                    renderTarget.setBgHeight(pendingDirector.height);
                    renderTarget.setBgWidth(pendingDirector.width);
                    resultId = pendingDirector.textureId;
                } else {
                    resultId = lastDirector != null ? lastDirector.textureId : backgroundTextureId;
                }
            } else {
                resultId = lastDirector != null ? lastDirector.textureId : backgroundTextureId;
            }
        } else {
            resultId = backgroundTextureId;
        }

        final FramebufferTexture fbo = frame.syncLock.obtain(previewWidth, previewHeight, resultId, resultTextureId, frame.frameWidth);
        fbo.beginRender();

        // The subclass draws the mask and background into this FBO, and the foreground below draws
        // over that result.
        renderMask(frame, renderTarget, resultTextureId, resultId, previewWidth, previewHeight);

        if (foregroundRender != null) {
            if (startTimeUs <= 0) {
                startTimeUs = System.nanoTime() / 1000;
            }
            // The foreground shares startTimeUs with the background and director clocks, so all of
            // them advance on the same timeline.
            boolean renderFinished = foregroundRender.render(System.nanoTime() / 1000 - startTimeUs) < 0;
            if (renderFinished) {
                foregroundRender.release();
                foregroundRender = null;
            }
        }

        fbo.restoreState();
        // The recycled texture becomes the frame's output texture in frame.frameWidth.
        frame.frameWidth = frame.syncLock.recycle(fbo);

        try {
            // Blocks until the task submitted in addFrame completes, so the buffer index flip
            // below happens after it. An interruption is printed and an execution exception is
            // dropped.
            if (asyncTask != null) {
                asyncTask.get();
                asyncTask = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException ignored) {
        }

        // Swap the ping-pong buffers for the next frame
        pingPongBuffers.currentIndex = 1 - pingPongBuffers.currentIndex;
        // Hook for subclasses; it runs only on frames that reached the drawing path.
        onDrawFinished();
    }

    public void onDrawFinished() {
    }

    /**
     * Area in pixels used by updateMaskTexture when no mask size is given and isFixedSize is
     * false.
     */
    public abstract int getTargetArea();

    public abstract boolean isFixedSize();

    public abstract void renderMask(RenderFrame frame, T renderTarget, int resultTextureId, int resultId, int previewWidth, int
            previewHeight);

    public abstract boolean processFrame(byte[] data, int width, int height, int textureId, int facing, int degree, ByteBuffer targetBuffer);

    /**
     * Checked on each frame after the rendering flag and before any drawing; returning false
     * leaves the frame untouched.
     */
    public abstract boolean shouldRender(RenderFrame frame);

    public void applyRenderInfo(SSZArrayRenderAbleInfo renderInfo) {
        String tag = logTag;
        MediaUtils.logInfo(tag, "dealWithRenderInfo, begin previewWidth = " + previewWidth + "" +
                " previewHeight = " + previewHeight);
        SSZRenderAbleInfo[] renderers = renderInfo.renderers;
        // A null array returns before anything is torn down, so the current renderers and
        // rendering flag stay as they were.
        if (renderers == null) {
            return;
        }

        int nRenderers = renderers.length;

        SSZRenderAbleInfo backGround = null;
        SSZRenderAbleInfo forGround = null;

        if (foregroundRender != null) {
            foregroundRender.release();
            foregroundRender = null;
        }

        if (backgroundRender != null) {
            backgroundRender.release();
            backgroundRender = null;
        }

        // Previous animations and the render target are released before the new ones are built.
        renderTarget.release();

        if (lastDirector != null) {
            lastDirector.end();
            lastDirector = null;
        }

        // The pending director is kept as lastDirector rather than ended, so its texture can
        // remain until a new director is ready. If no new director is created, the next
        // removeFrame ends it.
        if (pendingDirector != null) {
            lastDirector = pendingDirector;
            pendingDirector = null;
        }

        // Rendering is on from here even if a later step returns early, such as a failed bitmap
        // decode.
        rendering = true;

        // A single entry is background only. With two or more entries, entries 0 and 1 are
        // background and foreground and any later ones are unused.
        if (nRenderers == 1) {
            backGround = renderers[0];
        } else {
            backGround = renderers[0];
            forGround = renderers[1];
        }

        // The clock is reset so that new animations and directors start from time 0.
        startTimeUs = 0;

        if (backGround != null) {
            MediaUtils.logInfo(tag, "dealWithRenderInfo, " +
                    "" +
                    "background magicType = " + backGround.renderType);
            int backgroundType = backGround.renderType;
            if (backgroundType == 2) {
                // An existing texture is bound so that texImage2D below replaces its contents.
                if (backgroundTextureId < 0) {
                    backgroundTextureId = MediaHelper.createTexture(GLES20.GL_TEXTURE_2D);
                } else {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTextureId);
                }

                SSZImageRenderAbleInfo bgImage = (SSZImageRenderAbleInfo) backGround;
                if (!TextUtils.isEmpty(bgImage.label)) {
                    renderTarget.setFragmentShader(bgImage.label);
                }
                onTextureLoaded(backGround.renderType, bgImage.name);
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(bgImage.imagePath,
                        previewWidth,
                        previewHeight,
                        android.graphics.Bitmap.Config.ARGB_8888);
                // On a failed decode, the method returns with rendering on and no foreground set.
                if (bitmap == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                // The vertical flip turns the top-down bitmap rows into GL's bottom-up texture row
                // order.
                matrix.setScale(1, -1);
                renderTarget.setBgHeight(bitmap.getHeight());
                renderTarget.setBgWidth(bitmap.getWidth());
                Bitmap flipped = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, flipped, 0);
                bitmap.recycle();
                flipped.recycle();
            } else if (backgroundType == 1) {
                // The image texture is deleted for a text background, so the director fallback in
                // removeFrame then uses -1.
                if (backgroundTextureId > 0) {
                    GLES20.glDeleteTextures(1, new int[]{backgroundTextureId}, 0);
                    backgroundTextureId = -1;
                }

                pendingDirector = new BehaviourDirector();
                TextRenderable textRenderable = (TextRenderable) backGround;
                if (!TextUtils.isEmpty(textRenderable.label)) {
                    renderTarget.setFragmentShader(textRenderable.label);
                }
                onTextureLoaded(backGround.renderType, textRenderable.name);
                pendingDirector.begin(textRenderable, previewWidth, previewHeight);
            } else if (backgroundType == 3) {
                renderTarget.setBgHeight(0);
                renderTarget.setBgWidth(0);
                SSZPngAniRenderAbleInfo bgPng = (SSZPngAniRenderAbleInfo) backGround;

                if (!TextUtils.isEmpty(bgPng.dirPath)) {
                    renderTarget.setFragmentShader(bgPng.dirPath);
                }
                onTextureLoaded(backGround.renderType, bgPng.aniName);
                // The PNG animation is created through doRender with argument 1 and drawn by
                // removeFrame's first background branch.
                backgroundRender = (OfflineRender) backGround.doRender(previewWidth, previewHeight, 1);
            } else {
                // Other background types go to the applyOtherMagic hook, which does nothing here.
                applyOtherMagic(backgroundType, renderTarget, backGround);
            }
        } else {
            MediaUtils.logInfo(tag, "dealWithRenderInfo, backGround == null");
        }

        if (forGround != null) {
            MediaUtils.logInfo(tag, "dealWithRenderInfo, forGround != null");
            int type = forGround.renderType;
            // Only foreground types 2 and 3 are built; any other type leaves no foreground.
            if (type == 2 || type == 3) {
                foregroundRender = forGround.render(previewWidth, previewHeight);
            }
        } else {
            MediaUtils.logInfo(tag, "dealWithRenderInfo, forGround == null");
        }

        MediaUtils.logInfo(tag, "dealWithRenderInfo, end ");
    }

    public void onTextureLoaded(int type, String name) {
    }

    public void applyOtherMagic(int type, T render, SSZRenderAbleInfo renderAbleInfo) {
    }

    /**
     * Stops rendering and frees both animations, but keeps the pending director as lastDirector;
     * removeFrame ends it on its next call because pendingDirector is then null. Textures are
     * kept.
     */
    public void resetRenderers() {
        rendering = false;
        if (backgroundRender != null) {
            backgroundRender.release();
            backgroundRender = null;
        }

        if (foregroundRender != null) {
            foregroundRender.release();
            foregroundRender = null;
        }

        if (lastDirector != null) {
            lastDirector.end();
            lastDirector = null;
        }

        if (pendingDirector != null) {
            lastDirector = pendingDirector;
            pendingDirector = null;
        }
    }

    /**
     * Tears everything down. Unlike resetRenderers, it ends both directors outright and deletes
     * the mask and background textures.
     */
    @Override
    public void release() {
        MediaUtils.logInfo(logTag, "release");
        rendering = false;
        startTimeUs = 0;

        renderTarget.release();
        maskDrawer.release();

        if (resultTextureId > 0) {
            resultTextureId = -1;
        }

        if (maskTextureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{maskTextureId}, 0);
            maskTextureId = -1;
        }

        if (backgroundTextureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{backgroundTextureId}, 0);
            backgroundTextureId = -1;
        }

        if (backgroundRender != null) {
            backgroundRender.release();
            backgroundRender = null;
        }

        if (foregroundRender != null) {
            foregroundRender.release();
            foregroundRender = null;
        }

        if (pendingDirector != null) {
            pendingDirector.end();
            pendingDirector = null;
        }

        if (lastDirector != null) {
            lastDirector.end();
            lastDirector = null;
        }

        if (pingPongBuffers != null) {
            pingPongBuffers.buffers[0] = null;
            pingPongBuffers.buffers[1] = null;
            pingPongBuffers.buffers = null;
            pingPongBuffers = null;
        }

        if (accelerometerSensor != null) {
            try {
                accelerometerSensor.stop();
            } catch (Throwable e) {
                MediaUtils.logError(logTag, e.getMessage() == null ? "fail to stop accelerometer" : e.getMessage(), e);
            }
        }
    }

    public boolean updateMaskTexture(RenderFrame frame, int width, int height) {
        VideoFrame current = frame.source;
        int rotation = current.rotation;
        int maskWidth = width;
        int maskHeight = height;
        // A non-positive size is replaced by one scaled from the source. Example: a 1280x720
        // source (921,600) with a target area of 230,400 gives a ratio of sqrt(0.25) = 0.5, so the
        // mask is 640x360. With isFixedSize the ratio is 1.
        if (maskWidth <= 0 || maskHeight <= 0) {
            int currentWidth = current.width;
            int currentHeight = current.height;
            int currentArea = currentHeight * currentWidth;
            int targetArea = isFixedSize() ? currentArea : getTargetArea();
            double ratio = Math.sqrt(targetArea / (float) currentArea);
            maskWidth = (int) (currentWidth * ratio);
            maskHeight = (int) (currentHeight * ratio);
        }
        // The matrix is rebuilt only when the rotation changes. A rotation above 180, such as 270,
        // adds a horizontal mirror.
        if (lastRotation != rotation) {
            lastRotation = rotation;
            maskSTMatrix.idt();
            maskSTMatrix.rotate(SSZVector3.Z, -rotation);
            maskSTMatrix.scale(1, -1, 1);
            if (rotation > 180) {
                maskSTMatrix.scale(-1, 1, 1);
            }
            maskSTMatrix.adjustOrigin();
            MediaUtils.logInfo(logTag, "updateMaskTexSTMatrix, rotation = " + rotation
                    + ", mMaskSTMatrix = " + maskSTMatrix + ", ThreadName = " + Thread.currentThread().getName());
        }
        if (maskTextureId < 0) {
            maskTextureId = MediaHelper.createTexture(GLES20.GL_TEXTURE_2D);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
        }

        // Prefer the buffer not in use this frame, fall back to the current one
        ByteBuffer buffer = pingPongBuffers.buffers[1 - pingPongBuffers.currentIndex];
        if (buffer == null) {
            buffer = pingPongBuffers.buffers[pingPongBuffers.currentIndex];
        }

        // With GL_ALPHA and GL_UNSIGNED_BYTE, the buffer supplies one byte per pixel, so it must
        // hold maskWidth*maskHeight bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA,
                maskWidth, maskHeight, 0, GLES20.GL_ALPHA,
                GLES20.GL_UNSIGNED_BYTE,
                buffer);

        FramebufferTexture fbo = frame.syncLock.obtain(previewWidth, previewHeight, maskTextureId, backgroundTextureId, frame.frameWidth);
        fbo.beginRender();

        maskDrawer.draw(frame.projectionMatrix, frame.viewMatrix, maskSTMatrix, maskTextureId);

        fbo.restoreState();
        // The drawn mask's texture is kept as resultTextureId. This method returns true on every
        // path.
        resultTextureId = frame.syncLock.recycle(fbo);
        return true;
    }

    @Override
    public void onFrame(byte[] data, int width, int height, int textureId, int degree,
                        long captureTime, CameraFrameInfo info) {
        CameraCallbacks.onFrame(this, data, width, height, textureId, degree, captureTime, info);
    }

    @Override
    public void onTexture(int textureId, int width, int height, int rotation, SSZMatrix4 stMatrix, int facing, long captureTime) {
        CameraCallbacks.onTexture(this, textureId, width, height, rotation, stMatrix, facing, captureTime);
    }

    @Override
    public void onFinish() {
        CameraCallbacks.onFinish(this);
    }

    @Override
    public void onRecordState(boolean saveToLocal, int playMode) {
        CameraCallbacks.onRecordState(this, saveToLocal, playMode);
    }
}
