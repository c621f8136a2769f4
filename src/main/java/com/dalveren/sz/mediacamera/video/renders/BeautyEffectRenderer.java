package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;

import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.contracts.render.RenderBindings;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.video.resource.OrientationResource;

/**
 * Stand-in for the engine-1 beauty and effect renderer (the SenseTime native library, a device):
 * it lets RenderPipeline and HumanActionDetectTask run and leaves each frame as it is handed on.
 */
public class BeautyEffectRenderer implements RenderTarget {

    /** The detection settings; settings.orientation is the device's quarter-turn index. */
    public static class DetectResources {
        public final OrientationResource.OrientationState settings = new OrientationResource.OrientationState();
    }

    /** Stand-in for the native human-action detector: it finds nothing and answers 0. */
    public static class HumanActionDetector {
        public int nativeHumanActionDetectPtr(byte[] image, int imageFormat, long detectConfig, int orientation, int width, int height) {
            return 0;
        }

        public void nativeHumanActionRotateAndMirror(int width, int height, int backCamera, int rotation, int mirror) {
        }
    }

    public final Context context;
    public final FeatureEventDispatcher listener;
    public final int beautyType;
    public final DetectResources resourceLoader = new DetectResources();
    public final HumanActionDetector detectManager = new HumanActionDetector();
    public long detectConfig;
    /** Whether the base beauty package is loaded; the stand-in loads none, so it stays false. */
    public boolean beautyMagicLoaded;

    public BeautyEffectRenderer(Context context, FeatureEventDispatcher listener, int beautyType) {
        this.context = context;
        this.listener = listener;
        this.beautyType = beautyType;
    }

    @Override
    public void setParam(int key, Object value) {
    }

    @Override
    public void setMode(int mode) {
        RenderBindings.setFrameIndex(this, mode);
    }

    @Override
    public void addFrame(RenderFrame frame) {
        RenderBindings.bindFrame(this, frame);
    }

    @Override
    public void removeFrame(RenderFrame frame) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void release() {
    }
}
