/*
 * Describes a PNG frame-sequence animation and builds a PictureVideoProcessor whose single
 * renderer plays that sequence from time 0 with no practical end. Output is sized to the aligned
 * render size. The key is the animation name, and validity needs a non-empty PNG path and positive
 * frame dimensions.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.videorecorder.render.GlRenderer;
import com.dalveren.videorecorder.utils.FrameSequence;
import com.dalveren.videorecorder.videoengine.render.SequenceRenderer;
import com.dalveren.videorecorder.videoprocessor.picturevideo.PictureVideoProcessor;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SSZPngAniRenderAbleInfo extends SSZRenderAbleInfo {

    public final String aniName;

    public final String pngPath;

    public final String dirPath;

    public final int width;

    public final int height;

    public final String resName;

    public SSZPngAniRenderAbleInfo(String aniName, String pngPath, String dirPath, int width, int height, boolean canBeVideo, String resName, int magicType) {
        // magicType 11 gives render type 11; every other value maps to render type 3.
        super(magicType == 11 ? 11 : 3);
        Log.d("SSZPngAniRenderAbleInfo", "magicType = " + magicType);
        this.aniName = aniName;
        this.pngPath = pngPath;
        this.dirPath = dirPath;
        this.width = width;
        this.height = height;
        this.resName = resName;
    }

    @Override
    public Object doRender(int renderWidth, int renderHeight, Object listener) {
        PictureVideoProcessor pictureVideoProcessor;
        try {
            // The end is Long.MAX_VALUE read as microseconds and converted to milliseconds, so
            // playback never reaches it. Only aniName, pngPath, width and height feed the
            // sequence.
            SequenceRenderer frameSequenceRenderer = new SequenceRenderer(0L,
                    TimeUnit.MICROSECONDS.toMillis(Long.MAX_VALUE),
                    new FrameSequence(aniName, pngPath, width, height), 2);
            ArrayList<GlRenderer> renderers = new ArrayList<>();
            renderers.add(frameSequenceRenderer);
            pictureVideoProcessor = new PictureVideoProcessor();
            pictureVideoProcessor.renderers = renderers;
            GraphicsConfig config = GraphicsConfig.DEFAULT;
            // Width rounds up to a multiple of 16 and height to a multiple of 8, so 540x959
            // becomes 544x960; a zero size stays 0.
            int outputWidth = (renderWidth + 15) / 16 * 16;
            int outputHeight = (renderHeight + 7) / 8 * 8;
            pictureVideoProcessor.prepared = true;
            for (int i = 0; i < pictureVideoProcessor.renderers.size(); i++) {
                // Each renderer gets a 0x0 source size and the aligned output size.
                pictureVideoProcessor.renderers.get(i).configure(0, 0, outputWidth, outputHeight);
            }
            pictureVideoProcessor.configured = true;
        } catch (Exception e) {
            // On any exception the trace is printed and null is returned rather than a partly
            // configured processor.
            e.printStackTrace();
            pictureVideoProcessor = null;
        }
        return pictureVideoProcessor;
    }

    @Override
    public String getKey() {
        return aniName;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(pngPath) && width > 0 && height > 0;
    }
}
