/*
 * Chains the render stages of one session and forwards each RenderTarget call to all of them in
 * list order, so earlier stages see a frame, parameter or mode change before later ones. The
 * constructor picks the buffer stage and beauty stages from the resource manager's engine type and
 * beauty render type. It then appends a fixed sequence of segmentation, offline, scale, pixel-read
 * and aspect-fit stages.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;

import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class RenderPipeline implements RenderTarget {
    public List<RenderTarget> renders;

    public RenderPipeline(Context context, EncodeParams encodeParams, FeatureEventDispatcher listener) {
        renders = new ArrayList<>();
        // Engine type 1 uses BufferExtensionRender and type 2 uses BufferRenderer; any other type
        // adds neither a buffer stage nor a beauty stage.
        if (ResourceManager.instance.engineType == 1) {
            renders.add(new BufferExtensionRender());
        } else if (ResourceManager.instance.engineType == 2) {
            renders.add(new BufferRenderer());
        }
        int engineType = ResourceManager.instance.engineType;
        int beautyType = ResourceManager.instance.getEngine().getEngineBeautyRenderType();
        // Beauty type 1 selects only StBeautyRender. With engine type 1, beauty type 3 selects
        // only BeautyEffectRenderer and any other type selects both. With engine type 2, beauty
        // type 0 selects only MmcBeautyRender and any other type selects both, so engine 2 with
        // beauty type 3 adds both.
        if (engineType == 1) {
            if (beautyType != 3) {
                renders.add(new StBeautyRender(context, beautyType));
            }
            if (beautyType != 1) {
                renders.add(new BeautyEffectRenderer(context, listener, beautyType));
            }
        } else if (engineType == 2) {
            if (beautyType != 0) {
                renders.add(new StBeautyRender(context, beautyType));
            }
            if (beautyType != 1) {
                renders.add(new MmcBeautyRender(context, listener, beautyType));
            }
        }
        renders.add(new HumanSegmentFilterRender(context));
        renders.add(new HumanSegmentRenderer(context, listener));
        renders.add(new OfflineRender());
        renders.add(new HeadSegmentFilterRender(context));
        renders.add(new ScaleRenderer());
        renders.add(new PixelReadRenderer(encodeParams));
        renders.add(new AspectFitRender());



    }

    @Override
    public void setParam(int paramName, Object param) {
        for (int i = 0; i < renders.size(); i++) {
            RenderTarget target = renders.get(i);
            target.setParam(paramName, param);
        }
    }

    @Override
    public void setMode(int segment) {
        for (int i = 0; i < renders.size(); i++) {
            RenderTarget target = renders.get(i);
            target.setMode(segment);
        }
    }

    @Override
    public void addFrame(RenderFrame frame) {
        for (int i = 0; i < renders.size(); i++) {
            RenderTarget target = renders.get(i);
            target.addFrame(frame);
        }
    }

    @Override
    public void removeFrame(RenderFrame frame) {
        for (int i = 0; i < renders.size(); i++) {
            RenderTarget target = renders.get(i);
            target.removeFrame(frame);
        }
    }

    @Override
    public void flush() {
        for (int i = 0; i < renders.size(); i++) {
            RenderTarget target = renders.get(i);
            target.flush();
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < renders.size(); i++) {
            RenderTarget target = renders.get(i);
            target.release();
        }
        // Clearing the list after releasing every stage makes later calls on this pipeline do
        // nothing.
        renders.clear();
    }
}
