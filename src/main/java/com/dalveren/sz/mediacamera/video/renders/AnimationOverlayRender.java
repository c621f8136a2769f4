/*
 * Plays a one-off frame animation over each incoming frame texture. setParam with key 1 and a
 * render info of renderType 11 builds an OfflineRender at the size last seen in removeFrame, and
 * null or any other render info drops it. While an animation exists, removeFrame draws the texture
 * held in frame.frameWidth into an FBO from frame.syncLock, lets the animation draw on top at the
 * time elapsed since its first frame, and writes the recycled texture back to frame.frameWidth.
 * Once the animation's render returns a negative value, that frame is still composited, then the
 * animation is released and later frames pass through untouched.
 */
package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallbacks;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameInfo;
import com.dalveren.sz.mediacamera.contracts.render.RenderBindings;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.video.TextureDrawer;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;
import com.dalveren.videorecorder.offlinerender.OfflineRender;
import com.dalveren.videorecorder.videoengine.renderable.SSZPngAniRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

public class AnimationOverlayRender implements RenderTarget, CameraCallback {

    public int viewWidth;
    public int viewHeight;
    public OfflineRender offlineRenderable;
    /**
     * Zero means the current animation has not drawn yet; its first removeFrame sets this to the
     * current time in microseconds, so the times passed to render start near 0.
     */
    public long startTimeUs = 0;
    public TextureDrawer maskDrawer;

    public AnimationOverlayRender() {
        maskDrawer = new TextureDrawer(false);
    }

    @Override
    public void setParam(int key, Object value) {
        // Only key 1 is handled. A value that is neither null nor an SSZRenderAbleInfo leaves the
        // current animation running.
        if (key == 1) {
            if (value == null) {
                releaseOfflineRenderable();
            } else if (value instanceof SSZRenderAbleInfo) {
                SSZRenderAbleInfo info = (SSZRenderAbleInfo) value;
                if (info.renderType == 11) {
                    SSZPngAniRenderAbleInfo fgPng = (SSZPngAniRenderAbleInfo) info;
                    releaseOfflineRenderable();
                    if (fgPng.renderType == 11) {
                        // Built at the size recorded by the last removeFrame, so before the first
                        // frame both dimensions are still 0. Clearing startTimeUs restarts the
                        // clock for the new animation.
                        offlineRenderable = info.render(viewWidth, viewHeight);
                        startTimeUs = 0;
                    }
                } else {
                    releaseOfflineRenderable();
                }
            }
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void addFrame(RenderFrame frame) {
        RenderBindings.bindFrame(this, frame);
    }

    @Override
    public void setMode(int mode) {
        RenderBindings.setFrameIndex(this, mode);
    }

    @Override
    public void removeFrame(RenderFrame frame) {
        // Recorded on every frame, even with no animation, so a later setParam builds at the
        // current size.
        viewWidth = frame.frameHeight;
        viewHeight = frame.orientation;

        if (offlineRenderable != null) {
            final FramebufferTexture fbo = frame.syncLock.obtain(viewWidth, viewHeight, frame.frameWidth);
            fbo.beginRender();
            // The incoming texture is drawn first so the animation lands on top of it in the same
            // FBO.
            maskDrawer.draw(frame.projectionMatrix, frame.viewMatrix, frame.transformMatrix, frame.frameWidth);

            if (startTimeUs <= 0) {
                startTimeUs = System.nanoTime() / 1000;
            }

            // Example: a first draw at 5,000,000 µs and a current time of 5,040,000 µs pass 40,000
            // µs to render.
            boolean renderFinished = offlineRenderable.render(System.nanoTime() / 1000 - startTimeUs) < 0;
            if (renderFinished) {
                offlineRenderable.release();
                offlineRenderable = null;
            }
            // The FBO is restored and recycled even when the animation just finished, so this
            // frame keeps its composited output.
            fbo.restoreState();
            // The recycled texture replaces frame.frameWidth, so the frame now carries the
            // composited result.
            frame.frameWidth = frame.syncLock.recycle(fbo);
        }
    }

    /**
     * Does nothing when no animation is held, so repeated calls are harmless.
     */
    public final void releaseOfflineRenderable() {
        if (offlineRenderable != null) {
            offlineRenderable.release();
            offlineRenderable = null;
        }
    }

    @Override
    public void release() {
        releaseOfflineRenderable();
        // The null check makes a second release skip the drawer.
        if (maskDrawer != null) {
            maskDrawer.release();
            maskDrawer = null;
        }
    }

    @Override
    public void onFrame(byte[] data, int width, int height, int textureId, int degree, long captureTime, CameraFrameInfo info) {
        // Every camera callback in this class forwards to the matching CameraCallbacks helper with
        // this instance.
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
