/*
 * Renders each child and collects the non-null results as GL renderers inside one
 * PictureVideoProcessor sized to the aligned render size.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.videorecorder.render.GlRenderer;
import com.dalveren.videorecorder.videoprocessor.picturevideo.PictureVideoProcessor;

import java.util.ArrayList;
import java.util.List;

public class SSZListRenderAbleInfo extends SSZRenderAbleInfo {

    /**
     * Uses render type 6, while the second constructor lets the caller pick the type. The list is
     * kept by reference, so later changes to it are seen here.
     */
    public SSZListRenderAbleInfo(List<SSZRenderAbleInfo> list) {
        super(6);
        this.children = list;
    }

    public SSZListRenderAbleInfo(List<SSZRenderAbleInfo> list, int type) {
        super(type);
        this.children = list;
    }

    public final List<SSZRenderAbleInfo> children;

    @Override
    public boolean isValid() {
        boolean valid = children != null && children.size() > 0;
        return valid;
    }

    @Override
    public Object doRender(int renderWidth, int renderHeight, Object listener) {
        PictureVideoProcessor pictureVideoProcessor = null;
        try {
            ArrayList<GlRenderer> renderers = new ArrayList<>();
            for (SSZRenderAbleInfo renderer : children) {
                // Children get a null listener and null results are skipped. Any other result is
                // cast to GlRenderer, so a child returning another type throws and the whole
                // render returns null.
                Object object = renderer.doRender(renderWidth, renderHeight, null);
                if (object!=null) {
                    renderers.add((GlRenderer) object);
                }
            }
            PictureVideoProcessor processor = new PictureVideoProcessor();
            processor.renderers = renderers;
            GraphicsConfig config = GraphicsConfig.DEFAULT;
            // 720x1281 becomes 720x1288. There is no fallback for a zero size, and each renderer
            // is configured with a 0x0 source size.
            int outputWidth = (renderWidth + 15) / 16 * 16;
            int outputHeight = (renderHeight + 7) / 8 * 8;
            processor.prepared = true;
            for (int i = 0; i < processor.renderers.size(); i++) {
                processor.renderers.get(i).configure(0, 0, outputWidth, outputHeight);
            }
            processor.configured = true;
            pictureVideoProcessor = processor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pictureVideoProcessor;
    }
}
