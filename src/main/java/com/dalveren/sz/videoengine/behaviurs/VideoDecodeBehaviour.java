/*
 * Decodes one video clip into a GL texture for its place on the timeline, keeping a decoder only
 * around its time range. submitFrame copies source trims and timeline placement into the
 * pipeline's decode config. prepare builds the texture and a fallback decoder, optionally on its
 * own handler thread, and setMuted tears them down. getFrameTime and renderFrame use the current
 * time to decide whether to prepare, feed the decoder or release it; seekFrame only feeds it. The
 * pipeline and range must exist before any time-driven call, since both are dereferenced directly.
 */
package com.dalveren.sz.videoengine.behaviurs;

import android.os.HandlerThread;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameRecord;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.contracts.SourceBinder;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;
import com.dalveren.sz.videoengine.decode.DecoderHandler;
import com.dalveren.sz.videoengine.decode.FallbackVideoDecoder;
import com.dalveren.sz.videoengine.decode.VideoDecodePipeline;
import com.dalveren.videorecorder.videoengine.MediaRange;

public class VideoDecodeBehaviour implements FrameSource {
    public VideoDecodePipeline pipeline;
    public RenderContext context;
    /**
     * True only while prepare has left the pipeline ready; cleared by setMuted.
     */
    public boolean active;

    public MediaRange range;

    @Override
    public void initContext(RenderContext context) {
        SourceBinder.bind(this, context);
    }

    @Override
    public long getFrameTime(long timeUs, RenderContext context) {
        // Inside the range the source is prepared on demand and the decoder jumps to timeUs;
        // outside it the decoder may be released. In both cases the input time is returned
        // unchanged.
        if (range.contains(timeUs)) {
            if (!active) {
                prepare(context);
            }
            if (pipeline.ready && pipeline.decoder != null) {
                pipeline.decoder.seekTo(timeUs);
            }
        } else {
            setMuted(context.engineConfig.muted);
        }
        return timeUs;
    }

    @Override
    public SSZMediaOutputInfo exportFrame(long timeUs, RenderContext context) {
        if (!range.contains(timeUs)) {
            return null;
        }
        return null;
    }

    @Override
    public void submitFrame(FrameRecord record) {
        // Count-2 records carry timeline placement: they move the range bounds in place and set
        // the pipeline's timeline start and index. Count-1 records carry source start and end
        // times for the decode config only.
        if (record.count == 2) {
            range.startTime = record.startUs;
            range.endTime = record.endUs;
        }
        if (pipeline != null) {
            if (record.count == 1) {
                pipeline.config.startTimeUs = record.startUs;
                pipeline.config.endTimeUs = record.endUs;
            } else if (record.count == 2) {
                pipeline.config.timelineStartUs = record.startUs;
                pipeline.config.index = record.index;
            }
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (active) {
            final long duration = context != null ? context.engineConfig.durationUs : 0;
            // a range that starts at zero and covers the whole duration is kept
            if (muted && range.startTime == 0 && range.endTime - range.startTime >= duration) {
                return;
            }
            if (pipeline != null) {
                MediaUtils.logInfo("SSZVideoBehaviour", range.toString() + " release");
                // The texture is released first, then the decoder is flushed before release.
                // Clearing ready makes the next prepare rebuild both.
                if (pipeline.ready) {
                    GlTexture texture = pipeline.texture;
                    if (texture != null) {
                        texture.release();
                    }
                    VideoDecoder decoder = pipeline.decoder;
                    if (decoder != null) {
                        decoder.flush();
                        pipeline.decoder.release();
                        pipeline.decoder = null;
                    }
                    pipeline.ready = false;
                }
            }
            // Cleared even with no pipeline or an unready one, so later render calls will try
            // prepare again.
            active = false;
        }
    }

    @Override
    public boolean prepare(RenderContext context) {
        boolean prepared;
        // An unconfigured pipeline never prepares and leaves active false.
        if (pipeline.isConfigured()) {
            if (!pipeline.ready) {
                pipeline.context = context;
                // isConfigured is checked again after the context is assigned.
                pipeline.ready = pipeline.isConfigured();
                if (pipeline.ready) {
                    // The texture is sized from the pipeline's width, height and format before the
                    // decoder that draws into it is built.
                    pipeline.texture = new GlTexture(ChatBaseUtils.getAppContext(), 2);
                    pipeline.texture.setup(pipeline.width, pipeline.height, pipeline.format);
                    DecodeConfig config = pipeline.config;
                    FallbackVideoDecoder decoder = new FallbackVideoDecoder(context, config, pipeline.texture);
                    HandlerThread thread = null;
                    // With useDecoderThread, the decoder is wrapped in a handler on a new thread's
                    // looper; otherwise calls reach it directly on the caller's thread.
                    if (config.useDecoderThread) {
                        // decode on a dedicated thread
                        thread = new HandlerThread("SSZVideoDecoderThread");
                        thread.start();
                        pipeline.decoder = new DecoderHandler(thread.getLooper(), decoder);
                    } else {
                        pipeline.decoder = decoder;
                    }
                    pipeline.ready = pipeline.decoder.init();
                    // When init fails, the texture and decoder are released, the reference is
                    // cleared and the thread is quit, so a later prepare starts from scratch.
                    if (!pipeline.ready) {
                        pipeline.texture.release();
                        pipeline.decoder.release();
                        pipeline.decoder = null;
                        if (thread != null) {
                            thread.quitSafely();
                        }
                    }
                }
            }
            // On a pipeline that is already ready, creation is skipped and ready is simply
            // reported.
            prepared = pipeline.ready;
        } else {
            prepared = false;
        }
        this.active = prepared;
        this.context = context;
        return prepared;
    }

    @Override
    public void seekFrame(long timeUs, RenderContext context) {
        if (range.contains(timeUs)) {
            if (context.engineConfig.muted) {
                return;
            }
            if (pipeline.decoder != null) {
                // The pipeline's context is notified before each frame update is queued.
                pipeline.context.onFrameQueued();
                pipeline.decoder.updateFrame(timeUs);
            }
        }
    }

    @Override
    public void renderFrame(long timeUs, RenderContext context, AbstractMediaRenderer renderer) {
        final boolean accept = range.contains(timeUs);
        if (!active) {
            // prepare up to one second before the range starts
            if (range.startTime - timeUs < 1000000L &&
                    timeUs <= range.startTime || accept) {
                prepare(context);
            }
        }
        if (accept) {
            if (pipeline.decoder != null) {
                pipeline.context.onFrameQueued();
                pipeline.decoder.updateFrame(timeUs);
            }
        } else if (timeUs > range.endTime) {
            setMuted(context.engineConfig.muted);
        }
    }
}
