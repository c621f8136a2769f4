/*
 * Composites one export frame from a main decoded video, any number of cover units and any number
 * of overlay video layers, then hands the result to a downstream renderer. renderFrame drives
 * every decoder into a private RenderContext with a TextureBroadcaster as sink; the broadcaster
 * calls back onTextureUpdated, which records the main texture in frameState and routes other
 * tracks to overlays and covers. exportFrame then blends active covers over the main texture in an
 * offscreen buffer, lets the last overlay whose window contains the time render, and otherwise
 * passes the blended or raw main texture on. The started flag links renderFrame, which prepares
 * lazily and captures the output target, to setMuted, which tears down the GL state.
 */
package com.dalveren.sz.mediasdk.export;

import android.opengl.GLES20;
import android.os.HandlerThread;

import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.behaviurs.VideoDecodeBehaviour;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.config.EngineConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameRecord;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.contracts.SourceBinder;
import com.dalveren.sz.videoengine.decode.VideoDecodePipeline;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ExportPipeline implements FrameSource, TextureListener {

    /**
     * 普通视频层支持多路合成，存放所有的视频
     */
    public final ArrayList<TextureRangeDispatcher> overlayLayers = new ArrayList<>();

    /**
     * 涂抹层支持多次叠加，存放所有的涂抹
     */
    public final ArrayList<CoverUnit> coverUnits = new ArrayList<>();

    /**
     * Set by prepare and cleared by setMuted; while false, the next renderFrame prepares again and
     * re-captures outputTarget.
     */
    public boolean started;
    public int version = 1;
    /**
     * Decodes the main video; its range stays 0..0 until submitFrame copies a record's times into
     * it.
     */
    public final VideoDecodeBehaviour timeBehaviour;
    public TextureCache extension;

    /**
     * 输出终点
     */
    public AbstractMediaRenderer outputTarget;

    /**
     * 接收纹理更新并分发给监听者
     */
    public TextureBroadcaster mediaSource;

    /**
     * Reused on every frame to receive the active overlay renderer's texture id and size.
     */
    public SSZMediaOutputInfo outputInfo;

    /**
     * 像素blender
     */
    public final GlProgram blender = new GlProgram(false);

    public RenderContext renderContext;

    /**
     * Created on the first frame with an active cover, sized to the main frame size at that
     * moment; set to null again in setMuted.
     */
    public FramebufferTexture offscreenBuffer;

    /**
     * Not changed anywhere in this class; passed for every matrix argument except the second.
     */
    public final SSZMatrix4 inputMatrix = new SSZMatrix4();

    /**
     * Scaled by -1 on y in the constructor, used to flip the main texture when frameState.flipped
     * is false.
     */
    public final SSZMatrix4 flipMatrix = new SSZMatrix4();

    /**
     * Reset to identity and rebuilt for each cover on each frame.
     */
    public final SSZMatrix4 coverMatrix = new SSZMatrix4();

    public final FrameState frameState = new FrameState();

    public ExportPipeline(String path, long startTimeMs, long endTimeMs, boolean muted, boolean loop) {
        // The parameters are reassigned to microseconds here, so despite their names every later
        // use of them is in µs.
        startTimeMs = TimeUnit.MILLISECONDS.toMicros(startTimeMs);
        endTimeMs = TimeUnit.MILLISECONDS.toMicros(endTimeMs);
        timeBehaviour = new VideoDecodeBehaviour();
        VideoDecodePipeline pipeline = new VideoDecodePipeline(new DecodeConfig(path, startTimeMs, endTimeMs, 0L, 0L, muted, false, loop, null, true));
        timeBehaviour.pipeline = pipeline;
        timeBehaviour.range = new MediaRange(0L, 0L);
        extension = new TextureCache();
        mediaSource = new TextureBroadcaster();
        // The pipeline registers itself as the broadcaster's only listener, so decoded textures
        // reach onTextureUpdated.
        if (!mediaSource.listeners.contains(this)) {
            mediaSource.listeners.add(this);
        }
        outputInfo = new SSZMediaOutputInfo();
        String tag = ExportPipeline.class.getSimpleName();
        EngineConfig config = new EngineConfig(0, 0, 30, Long.MAX_VALUE, GraphicsConfig.DEFAULT, false, true, false);
        renderContext = new RenderContext(config, null, null);
        // The engine callback runs on a dedicated looper thread started here.
        HandlerThread handlerThread = new HandlerThread(tag);
        handlerThread.start();
        renderContext.engine = new EngineCallback(handlerThread.getLooper(), null, null);
        flipMatrix.scale(1, -1, 1);
    }

    @Override
    public void setMuted(boolean muted) {
        // Acts only after prepare; it pushes the mute flag to the main decoder, every overlay
        // input and every cover source, then releases the render context, broadcaster, blender,
        // each cover's program and the offscreen buffer, empties coverUnits and clears started.
        if (started) {
            timeBehaviour.setMuted(muted);
            for (TextureRangeDispatcher overlayLayer : overlayLayers) {
                for (FrameSource source : overlayLayer.inputTextures) {
                    source.setMuted(muted);
                }
            }
            // 释放资源
            renderContext.release();
            mediaSource.release();
            blender.release();
            for (CoverUnit coverUnit : coverUnits) {
                if (coverUnit.source != null) {
                    coverUnit.source.setMuted(muted);
                }
                coverUnit.blender.release();
            }
            coverUnits.clear();
            if (offscreenBuffer != null) {
                offscreenBuffer.release();
                offscreenBuffer = null;
            }
            started = false;
        }
    }

    @Override
    public SSZMediaOutputInfo exportFrame(long microPts, RenderContext context) {
        // Nothing is output until onTextureUpdated has reported a main frame with a non-zero width
        // and height.
        if (frameState.width != 0 && frameState.height != 0) {
            boolean exportPts = false;
            for (CoverUnit coverUnit : coverUnits) {
                // Window bounds are inclusive: a cover spanning 1,000,000..2,000,000 µs is active
                // at both 1,000,000 and 2,000,000.
                boolean add = microPts >= coverUnit.startMircoTime && microPts <= coverUnit.endMircoTime;
                if (add) {
                    exportPts = true;
                }
            }
            if (exportPts) {
                if (offscreenBuffer == null) {
                    offscreenBuffer = new FramebufferTexture(GLES20.GL_RGBA);
                    offscreenBuffer.resize(frameState.width, frameState.height);
                }
                offscreenBuffer.beginRender();
                // 开始画布合成
                GLES20.glEnable(GLES20.GL_BLEND);
                // Premultiplied-alpha "over" blending, so each cover is laid on top of what is
                // already in the buffer.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                // The main texture is drawn through flipMatrix only when frameState.flipped is
                // false; otherwise every matrix is inputMatrix.
                blender.draw(inputMatrix, frameState.flipped ? inputMatrix : flipMatrix, inputMatrix, frameState.textureId);
                for (CoverUnit coverUnit : coverUnits) {
                    boolean add = microPts >= coverUnit.startMircoTime && microPts <= coverUnit.endMircoTime;
                    if (add) {
                        // 计算实际宽高的比例
                        int mCoverContentWidth = coverUnit.width;
                        int mCoverContentHeight = coverUnit.height;
                        int mRenderWidth = frameState.width;
                        int mRenderHeight = frameState.height;
                        coverMatrix.idt();
                        // Fits the cover's aspect ratio to the frame: with a 1920x1080 cover on a
                        // 1080x1920 frame, 1.778 > 0.5625, so x is scaled by about 3.16 and y by 1
                        // or -1; with a 1000x1000 cover on a 1920x1080 frame, 1.0 < 1.778, so y is
                        // scaled by about 1.778, negated when isPositive is false. A zero size on
                        // either side leaves the identity matrix.
                        if (mCoverContentWidth > 0 && mCoverContentHeight > 0 && mRenderWidth > 0 && mRenderHeight > 0) {
                            float contentRatio = mCoverContentWidth * 1.0f / mCoverContentHeight;
                            float renderRatio = mRenderWidth * 1.0f / mRenderHeight;
                            if (contentRatio > renderRatio) {
                                coverMatrix.scale(contentRatio / renderRatio, coverUnit.isPositive ? 1 : -1, 1);
                            } else {
                                coverMatrix.scale(1, coverUnit.isPositive ? renderRatio / contentRatio : -renderRatio / contentRatio, 1);
                            }
                        }
                        coverUnit.blender.draw(inputMatrix, coverMatrix, inputMatrix, coverUnit.textureId);
                    }
                }
                // The offscreen buffer's prior state is restored before blending is switched off.
                offscreenBuffer.restoreState();
                GLES20.glDisable(GLES20.GL_BLEND);

                for (TextureRangeDispatcher overlayLayer : overlayLayers) {
                    FramebufferTexture buffer = offscreenBuffer;
                    // Every overlay receives the blended buffer under its own track index, marked
                    // as flipped.
                    overlayLayer.dispatchInputTexture(buffer.texture, buffer.width, buffer.height, overlayLayer.trackIndex, true);
                }
            }
            // 遍历所有的视频层
            for (int i = overlayLayers.size() - 1; i >= 0; i--) {
                TextureRangeDispatcher layer = overlayLayers.get(i);
                boolean addRange = microPts >= TimeUnit.MILLISECONDS.toMicros(layer.startTimeMillis) && microPts <= TimeUnit.MILLISECONDS.toMicros(layer.endTimeMillis);
                if (addRange) {
                    layer.renderer.render(microPts - TimeUnit.MILLISECONDS.toMicros(layer.startTimeMillis), outputInfo);
                    // renderer通过取前一个renderer的fbo作为本次的输入，所以需要设置照片的尺寸与旋转信息
                    outputTarget.updateInputTexture(outputInfo.getTextureId(), outputInfo.getTextureWidth(), outputInfo.getTextureHeight(), frameState.rotation, true);
                    return null;
                }
            }
            // todo 如果有视频，那么涂抹层应该也有同样的宽高信息
            if (exportPts) {
                // With an active cover the blended buffer goes out; otherwise the main texture is
                // passed through with its own flip flag.
                outputTarget.updateInputTexture(offscreenBuffer.texture, frameState.width, frameState.height, frameState.rotation, true);
            } else {
                outputTarget.updateInputTexture(frameState.textureId, frameState.width, frameState.height, frameState.rotation, frameState.flipped);
            }
        }

        return null;
    }

    @Override
    public void submitFrame(FrameRecord record) {
        // Only records whose count is 2 are used; the index becomes the rotation sent downstream
        // and the times become the main decoder's range.
        if (record.count == 2) {
            frameState.rotation = record.index;
            long startTime = record.startUs;
            long endTime = record.endUs;
            MediaRange mediaRange = timeBehaviour.range;
            mediaRange.startTime = startTime;
            mediaRange.endTime = endTime;
            // 同步解码配置的播放起点
            VideoDecodePipeline pipeline = timeBehaviour.pipeline;
            if (pipeline != null) {
                DecodeConfig config = pipeline.config;
                config.startTimeUs = startTime;
                // The decode start follows the record's start time, while the timeline start is
                // pinned to 0.
                config.timelineStartUs = 0;
            }
        }
    }

    @Override
    public boolean prepare(RenderContext context) {
        // Initialises every overlay renderer; the context argument is not used.
        for (TextureRangeDispatcher overlayLayer : overlayLayers) {
            overlayLayer.renderer.init();
        }
        started = true;
        return true;
    }

    @Override
    public void seekFrame(long microPts, RenderContext context) {
        // The caller's context is ignored; all seeks go through this pipeline's own render
        // context.
        timeBehaviour.seekFrame(microPts, this.renderContext);
        for (TextureRangeDispatcher overlayLayer : overlayLayers) {
            for (FrameSource source : overlayLayer.inputTextures) {
                source.seekFrame(microPts, this.renderContext);
            }
        }
        for (CoverUnit coverUnit : coverUnits) {
            if (coverUnit.source != null) {
                coverUnit.source.seekFrame(microPts, this.renderContext);
            }
        }
    }

    @Override
    public void onTextureUpdated(int texture, int width, int height, int trackIndex, boolean flipped) {
        // Track 0 is the main video: its texture becomes frameState and is forwarded to every
        // overlay under the overlay's own track index.
        if (trackIndex == 0) {
            frameState.textureId = texture;
            frameState.width = width;
            frameState.height = height;
            frameState.flipped = flipped;
            for (TextureRangeDispatcher layer : overlayLayers) {
                layer.dispatchInputTexture(texture, width, height, layer.trackIndex, flipped);
            }
        } else {
            // Any other track is forwarded unchanged, and a cover whose index matches takes the
            // texture, size and flip flag.
            for (TextureRangeDispatcher layer : overlayLayers) {
                layer.dispatchInputTexture(texture, width, height, trackIndex, flipped);
            }
            // 分发给封面
            for (CoverUnit unit : coverUnits) {
                if (trackIndex == unit.index) {
                    unit.textureId = texture;
                    unit.width = width;
                    unit.height = height;
                    unit.isPositive = flipped;
                }
            }
        }
    }

    @Override
    public void renderFrame(long microPts, RenderContext before, AbstractMediaRenderer next) {
        // onFrameQueued and onFrameConsumed bracket the whole step on the caller's context.
        before.onFrameQueued();
        if (!started) {
            prepare(before);
            outputTarget = next;

        }
        // Order of decoding is main, covers, then overlays, all delivering textures through
        // mediaSource.
        timeBehaviour.renderFrame(microPts, renderContext, mediaSource);
        for (CoverUnit coverUnit : coverUnits) {
            if (coverUnit.source != null) {
                coverUnit.source.renderFrame(microPts, this.renderContext, mediaSource);
            }
        }
        for (TextureRangeDispatcher overlayLayer : overlayLayers) {
            for (FrameSource source : overlayLayer.inputTextures) {
                source.renderFrame(microPts, this.renderContext, mediaSource);
            }
        }
        // Waits until the decoders have finished the frame, then runs the queued steps against the
        // broadcaster.
        renderContext.waitForPendingFrames();
        renderContext.runSteps(mediaSource);
        before.onFrameConsumed();
    }

    @Override
    public long getFrameTime(long microPts, RenderContext context) {
        // Results are discarded; each source is only advanced, and the requested time is returned
        // as is.
        timeBehaviour.getFrameTime(microPts, this.renderContext);
        for (TextureRangeDispatcher overlayLayer : overlayLayers) {
            for (FrameSource source : overlayLayer.inputTextures) {
                source.getFrameTime(microPts, this.renderContext);
            }
        }
        for (CoverUnit coverUnit : coverUnits) {
            if (coverUnit.source != null) {
                coverUnit.source.getFrameTime(microPts, this.renderContext);
            }
        }
        return microPts;
    }

    @Override
    public void initContext(RenderContext context) {
        // Binds this pipeline to the given context; the pipeline's own context is separate.
        SourceBinder.bind(this, context);
    }

    public static class FrameState {
        public int width;
        public int height;
        public int textureId;
        // 旋转角
        public int rotation;
        // y轴翻转
        public boolean flipped;
    }
}
