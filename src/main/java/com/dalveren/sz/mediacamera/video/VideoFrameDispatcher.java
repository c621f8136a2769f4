/*
 * Receives camera output and fans it out. Each byte or texture frame is wrapped in a VideoFrame
 * tagged with the current recording mode, drawn through the preview renderer, and then passed
 * unchanged to every registered listener. A recording start stores the mode and reports state 0 to
 * the controller, and a stop reports 1. As a Renderer it delegates process, draw and release to
 * the sink. prepare posts a one-time camera-ready stat to the take fragment before asking the
 * texture helper to schedule a frame.
 */
package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.CameraFrameStatTask;
import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.render.CameraPreviewView;
import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameInfo;
import com.dalveren.sz.mediacamera.contracts.render.FrameRenderer;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.contracts.render.RenderTag;

import java.util.LinkedList;
import java.util.List;

public class VideoFrameDispatcher implements CameraCallback, Renderer, RenderTag {
    public final Renderer sink;
    public final FeatureEventDispatcher controller;
    public final SurfaceTextureHelper graphics;
    public final FrameRenderer renderer;
    /**
     * A plain LinkedList: adding a listener while a callback loop is iterating can throw
     * ConcurrentModificationException.
     */
    public List<CameraCallback> listeners = new LinkedList<CameraCallback>();
    /**
     * Mode from the last onRecordState(true, ...), stamped on each VideoFrame built afterwards.
     */
    public int mode;
    /**
     * Set by the first prepare, so the stat task is posted at most once.
     */
    public boolean finished;

    public interface TakeStateListener{
    }
    public volatile TakeStateListener stateListener;

    public VideoFrameDispatcher(FeatureEventDispatcher controller, SurfaceTextureHelper graphics, FrameRenderer renderer, Renderer sink) {
        this.controller = controller;
        this.graphics = graphics;
        this.renderer = renderer;
        this.sink = sink;
    }

    @Override
    public void onFrame(byte[] buffer, int format, int width, int height, int orientation, long timestamp, CameraFrameInfo info) {
        // Byte frames carry no transform matrix but keep the frame info. renderer must be a
        // CameraPreviewView; any other FrameRenderer throws ClassCastException here.
        VideoFrame vf = new VideoFrame(format, buffer, width, height, null, orientation, timestamp, mode, info);
        ((CameraPreviewView) renderer).renderFrame(vf);
        for (CameraCallback cc: listeners) {
            cc.onFrame(buffer, format, width, height, orientation, timestamp, info);
        }
    }

    @Override
    public void onTexture(int textureId, int format, int width, int height, SSZMatrix4 matrix, int orientation, long timestamp) {
        // Texture frames carry the camera's transform matrix but no frame info.
        VideoFrame vf = new VideoFrame(format, textureId, width, height, matrix, orientation, timestamp, mode);
        ((CameraPreviewView) renderer).renderFrame(vf);
        for (CameraCallback cc: listeners) {
            cc.onTexture(textureId, format, width, height, matrix, orientation, timestamp);
        }
    }

    @Override
    public void onRecordState(boolean started, int mode) {
        FeatureEventDispatcher controller = this.controller;
        if (null != controller) {
            if (started) {
                // The stored mode changes only on start; listeners always receive the mode
                // argument.
                this.mode = mode;
                controller.reportState(0);
            } else {
                controller.reportState(1);
            }
        }
        for (CameraCallback cc: listeners) {
            cc.onRecordState(started, mode);
        }
    }

    @Override
    public int process(VideoFrame vf, int width, int height) {
        // Returns 0 when there is no sink.
        return sink != null ? sink.process(vf, width, height) : 0;
    }

    @Override
    public void prepare() {
        if(!finished){
            TakeStateListener stateListener = this.stateListener;
            if(stateListener!=null){
                // stateListener must be a SSZMediaTakeFragment.CameraReadyListener. If fragmentRef
                // yields null, nothing is posted.
                SSZMediaTakeFragment.CameraReadyListener listener = ((SSZMediaTakeFragment.CameraReadyListener)stateListener);
                SSZMediaTakeFragment fragment = listener.fragmentRef.get();
                if(fragment!=null){
                    // The time is taken here, on the calling thread, before the task is posted to
                    // the main thread.
                    fragment.postToMainThread(new CameraFrameStatTask(listener, fragment, System.currentTimeMillis()));
                }
            }
            // finished is set even when no listener or fragment was available, so a listener set
            // later never receives the stat.
            finished = true;
        }
        // Runs on every prepare, including the first.
        graphics.scheduleFrame();
    }

    @Override
    public void draw() {
        sink.draw();
    }

    @Override
    public void onFinish() {
        for (CameraCallback cc: listeners) {
            cc.onFinish();
        }
    }

    @Override
    public void release() {
        if (sink != null) {
            sink.release();
        }
    }
}
