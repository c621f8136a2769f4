package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.videoengine.behaviurs.VideoDecodeBehaviour;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameRecord;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.decode.VideoDecodePipeline;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The export source of a template laid over a video (export media type 7): the video, trimmed to
 * its clip bounds, is decoded on the range the export gives this source, and while a template
 * layer's span holds, that layer's sources feed its renderer. Covers feed the export's renderer on
 * their own spans. nextIndex hands out the render indexes of the layers' inputs and the covers.
 */
public class RenderDependOnVideoBehaviour implements FrameSource {
    public final VideoDecodeBehaviour video = new VideoDecodeBehaviour();
    public final TextureCache textureProvider = new TextureCache();
    public final List<TemplateLayer> layers = new ArrayList<>();
    public final List<CoverLayer> covers = new ArrayList<>();
    public int nextIndex;

    public RenderDependOnVideoBehaviour(String path, long clipStartMillis, long clipEndMillis,
                                        boolean useFfmpegDecoder, boolean useFfmpegExtractor) {
        DecodeConfig config = new DecodeConfig(path,
                TimeUnit.MILLISECONDS.toMicros(clipStartMillis), TimeUnit.MILLISECONDS.toMicros(clipEndMillis),
                0L, 0L, useFfmpegDecoder, false, useFfmpegExtractor, null, true);
        video.pipeline = new VideoDecodePipeline(config);
        // The export's count-2 record moves this range onto the source's place on the timeline.
        video.range = new MediaRange(0L, 0L);
    }

    @Override
    public void initContext(RenderContext context) {
        video.initContext(context);
        for (TemplateLayer layer : layers) {
            for (FrameSource source : layer.behaviours) {
                source.initContext(context);
            }
        }
        for (CoverLayer cover : covers) {
            cover.source.initContext(context);
        }
    }

    @Override
    public boolean prepare(RenderContext context) {
        return video.prepare(context);
    }

    @Override
    public void seekFrame(long ptsUs, RenderContext context) {
        video.seekFrame(ptsUs, context);
        for (TemplateLayer layer : layers) {
            if (layer.range.contains(ptsUs)) {
                for (FrameSource source : layer.behaviours) {
                    source.seekFrame(ptsUs, context);
                }
            }
        }
        for (CoverLayer cover : covers) {
            cover.source.seekFrame(ptsUs, context);
        }
    }

    @Override
    public void renderFrame(long ptsUs, RenderContext context, AbstractMediaRenderer render) {
        video.renderFrame(ptsUs, context, render);
        // Each layer's inputs go to the layer's own template renderer, and only inside its span.
        for (TemplateLayer layer : layers) {
            if (layer.range.contains(ptsUs)) {
                for (FrameSource source : layer.behaviours) {
                    source.renderFrame(ptsUs, context, layer.asset);
                }
            }
        }
        for (CoverLayer cover : covers) {
            if (cover.range.contains(ptsUs)) {
                cover.source.renderFrame(ptsUs, context, render);
            }
        }
    }

    @Override
    public long getFrameTime(long ptsUs, RenderContext context) {
        for (TemplateLayer layer : layers) {
            for (FrameSource source : layer.behaviours) {
                source.getFrameTime(ptsUs, context);
            }
        }
        return video.getFrameTime(ptsUs, context);
    }

    @Override
    public void submitFrame(FrameRecord record) {
        video.submitFrame(record);
    }

    @Override
    public SSZMediaOutputInfo exportFrame(long ptsUs, RenderContext context) {
        return video.exportFrame(ptsUs, context);
    }

    @Override
    public void setMuted(boolean muted) {
        video.setMuted(muted);
        for (TemplateLayer layer : layers) {
            for (FrameSource source : layer.behaviours) {
                source.setMuted(muted);
            }
        }
        for (CoverLayer cover : covers) {
            cover.source.setMuted(muted);
        }
    }
}
