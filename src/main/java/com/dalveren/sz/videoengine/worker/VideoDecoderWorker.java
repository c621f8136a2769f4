/*
 * Drives the per-frame render loop on its own thread. It asks the DecoderSession for an
 * EncodeOutput surface, prepares the Action on that GL context, then steps a clock from 0 to the
 * configured duration, rendering, seeking and exporting one frame per step. Each exported frame
 * reaches the encoder by drawing it to the window surface or, for worker types 2 and 3, by reading
 * pixels back into a FrameBuffer and queueing it. Along the way it picks a cover frame, posting
 * the first frame that is not a solid color or else the first frame checked. After the last frame
 * it queues an end buffer, then tears down the Action, GL objects, context and surface.
 */
package com.dalveren.sz.videoengine.worker;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.mediagraphicbuffer.SSZMediaGraphicBuffer;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.EncodeOutput;
import com.dalveren.sz.videoengine.contracts.FrameBuffer;
import com.dalveren.sz.videoengine.contracts.DecoderSession;
import com.dalveren.sz.videoengine.contracts.VideoWorker;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;
import com.dalveren.videorecorder.mediasdk.SplitRenderer;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;

public class VideoDecoderWorker extends Thread implements VideoWorker {
    public final EngineCallback callback;
    public final RenderContext context;

    /**
     * Time of the frame the next loop pass renders; starts at 0, grows by one frame duration per
     * pass and is clamped once to the end time.
     */
    public long currentTimeUs = 0L;

    public final Action decoder;
    /**
     * Obtained in run, made current on this thread and released in the cleanup at the end of run.
     */
    public EncodeOutput session;
    public final DecoderSession decoderProvider;

    /**
     * Used on the read-back path, where each pass gives it the exported texture along with the
     * size and the layout from getBufferCount; set to null during cleanup.
     */
    public SplitRenderer renderer = new SplitRenderer(0f, -1f);
    /**
     * Created on first use, only on the read-back path, and resized to readWidth x readHeight each
     * pass.
     */
    public FramebufferTexture frameBuffer;

    public final int width;
    public final int height;

    /**
     * Read-back size; set only when useFfmpeg is true.
     */
    public int readWidth;
    public int readHeight;

    /**
     * Gates the cleanup block at the end of run.
     */
    public boolean initialized;
    public boolean useFfmpeg;


    public VideoDecoderWorker(EngineCallback callback, DecoderSession decoderProvider, RenderContext context, Action decoder) {
        super("SSZVideoDecoderWorker");
        this.callback = callback;
        this.context = context;
        this.decoderProvider = decoderProvider;
        this.decoder = decoder;
        this.width = context.engineConfig.width;
        this.height = context.engineConfig.height;
    }

    @Override
    public void run() {
        super.run();
        // A missing collaborator fails with code 2016 before any GL setup, so initialized stays
        // false and no cleanup runs.
        if (decoderProvider == null || decoder == null || context == null) {
            if (callback != null) {
                callback.onError(
                        SSZMediaLibException.createException(null, 2016, "SSZVideoDecoderWorker - setUp - mBehaviour or mRoot = null"));
            }
            return;
        }

        // setup
        boolean setUpOk;
        EncodeOutput session = decoderProvider.getOutput();
        this.session = session;
        // initSurface has to succeed before makeCurrent; when the session is null or its surface
        // fails, error 2003 is reported and both the loop and the cleanup are skipped.
        if (session != null && session.initSurface()) {

            session.makeCurrent();
            // prepare runs with the session's context current, so any GL objects it creates belong
            // to that context.
            setUpOk = decoder.prepare(context);
            if (!setUpOk) {
                if (callback != null) {
                    callback.onError(
                            SSZMediaLibException.createException(null, 2016, "SSZVideoDecoderWorker - setUp - initFail"));
                }
                // A failed prepare still sets initialized, so the cleanup releases what the
                // surface setup created, while setUpOk being false keeps the loop from running.
                initialized = true;
            }
            // encoder types 2 and 3 are fed with pixels read back from a framebuffer
            useFfmpeg = decoderProvider.getWorkerType() == 3
                    || decoderProvider.getWorkerType() == 2;
            // The read-back area is width/4 by height*3/2 RGBA pixels, which is width*height*3/2
            // bytes; for 1280x720 that is 320x1080 pixels and 1,382,400 bytes.
            if (useFfmpeg) {
                readWidth = width / 4;
                readHeight = height * 3 / 2;
            }

            CompressResultEntity report = this.context.report;
            String decoderType = useFfmpeg ? "Ffmpeg" : "MediaCodec";
            // Only the first worker to run fills decoderType; a value already in the report is
            // kept.
            if (TextUtils.isEmpty(report.decoderType)) {
                report.decoderType = decoderType;
            }

            // The encoder thread is started only after a successful prepare.
            if (setUpOk) {
                decoderProvider.startWorker();
            }

            // Created whenever the surface was set up, even on the surface path, where it is only
            // released in cleanup.
            this.graphicBuffer = new SSZMediaGraphicBuffer();
        } else {
            if (callback != null) {
                callback.onError(
                        SSZMediaLibException.createException(null, 2003, "SSZVideoEncoderWorker - setUp "));
            }
            setUpOk = false;
        }

        // loop
        if (setUpOk) {
            // Cleanup at the end runs only when this is set, which happens once the session
            // surface was set up.
            initialized = true;
            // At 30 fps the step is 1,000,000 / 30 = 33,333 µs; a frameRate of 0 throws
            // ArithmeticException here.
            long frameDurationUs = 1000000L / (long) context.engineConfig.frameRate;
            long endTimeUs = context.config.durationUs;
            long currentTimeUs;
            // an interrupt leaves without sending the end of stream
            loop:
            {
                // Trace with endTimeUs 100,000 and a 33,333 µs step: passes render 0, 33,333,
                // 66,666 and 99,999; the step past the end is clamped to exactly 100,000 for one
                // more pass; then 133,333 exceeds the end and the loop exits.
                do {
                    if (isInterrupted()) {
                        break loop;
                    }
                    currentTimeUs = this.currentTimeUs;
                    decoder.renderFrame(currentTimeUs, context, null);
                    decoder.initContext(context);
                    final long nextTimeUs = currentTimeUs + frameDurationUs;
                    // Once the clock has reached the end time there is no next frame to seek to.
                    if (currentTimeUs < endTimeUs) {
                        decoder.seekFrame(nextTimeUs, context);
                    }

                    SSZMediaOutputInfo outputInfo = decoder.exportFrame(currentTimeUs, context);

                    // With no free encoder buffer the labeled block is left entirely, so that pass
                    // neither queues a frame nor renders into frameBuffer.
                    frame:
                    if (useFfmpeg) {
                        if (frameBuffer == null) {
                            frameBuffer = new FramebufferTexture(GLES20.GL_RGBA);
                        }
                        frameBuffer.resize(readWidth, readHeight);
                        graphicBuffer.setSize(readWidth, readHeight);
                        frameBuffer.bindForRender(false);
                        graphicBuffer.bindTexture(frameBuffer.texture);
                        // With the graphic buffer, the pixels read here are what the previous pass
                        // left in frameBuffer, so they are stamped one frame back, the pass at
                        // time 0 queues nothing, and the last frame is read after the loop.
                        if (graphicBuffer.isAvaiable() && currentTimeUs != 0L) {
                            final FrameBuffer sampleBuffer = decoderProvider.dequeueBuffer();
                            if (sampleBuffer == null) {
                                break frame;
                            }
                            sampleBuffer.buffer.clear();
                            graphicBuffer.realPixel(sampleBuffer.buffer, 0);
                            sampleBuffer.offset = 0;
                            sampleBuffer.size = readWidth * readHeight * 4;
                            sampleBuffer.presentationTimeUs = currentTimeUs - frameDurationUs;
                            decoderProvider.getBufferCount();
                            decoderProvider.queueBuffer(sampleBuffer);
                        }
                        renderer.width = width;
                        renderer.height = height;
                        renderer.layout = decoderProvider.getBufferCount();
                        renderer.prepareProgram(outputInfo.getTextureId());
                        // Without the graphic buffer, pixels are read right after rendering, so
                        // they belong to this pass and carry currentTimeUs.
                        if (!graphicBuffer.isAvaiable()) {

                            final FrameBuffer sampleBuffer = decoderProvider.dequeueBuffer();
                            if (sampleBuffer != null) {
                                sampleBuffer.buffer.clear();
                                GLES20.glReadPixels(0, 0, readWidth, readHeight,
                                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, sampleBuffer.buffer);
                                sampleBuffer.offset = 0;
                                sampleBuffer.size = readWidth * readHeight * 4;
                                sampleBuffer.presentationTimeUs = currentTimeUs;
                                decoderProvider.getBufferCount();
                                decoderProvider.queueBuffer(sampleBuffer);
                                frameBuffer.restoreState();
                            }

                        } else {
                            frameBuffer.restoreState();
                        }

                    } else {
                        // Surface path: draw straight into framebuffer 0, the default framebuffer
                        // of the encoder's window surface made current during setup.
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                        context.drawOutput(outputInfo, width, height);
                    }

                    //封面生成逻辑
                    boolean lastFrame = nextTimeUs > endTimeUs;
                    // A cover check runs on the first pass, then only after at least 1,000,000 µs
                    // of video time since the last check or on the last frame, and stops once a
                    // cover has been posted.
                    if (nextTimeUs >= 0L && !coverDone && callback != null && (lastCheckTimeUs == -1 || currentTimeUs - lastCheckTimeUs >= 1000000 || lastFrame)) {
                        Bitmap frameBitmap = MediaHelper.textureToBitmap(null, outputInfo.getTextureId(), context.engineConfig.width, context.engineConfig.height, 3553, true);
                        boolean wasFirstFrame = isFirstFrame;
                        // The first checked frame is kept as the fallback cover.
                        if (isFirstFrame) {
                            firstBitmap = frameBitmap;
                            firstFrameTimeUs = currentTimeUs;
                            isFirstFrame = false;
                        }
                        lastCheckTimeUs = currentTimeUs;

                        if (!BitmapUtils.isSolidColorBitmap(frameBitmap)) {
                            String bitmapInfo = (frameBitmap == null ? "null" : (frameBitmap.getWidth() + "x" + frameBitmap.getHeight()));
                            MediaUtils.logInfo("GenerateCover", "(compressed)check time-" + solidFrameCount +
                                    ", get a valid frame, frameBitmap = " + bitmapInfo + " timestampMicros = " + currentTimeUs + " isFirstFrame = " + wasFirstFrame);
                            // Cover timestamps are posted in milliseconds, so 2,000,000 µs becomes
                            // 2000.
                            callback.obtainMessage(112,
                                    new EngineCallback.CoverFrame(frameBitmap, currentTimeUs / 1000)).sendToTarget();
                            firstBitmap = null;
                            firstFrameTimeUs = -1;
                            coverDone = true;
                        } else {
                            String bitmapInfo = (frameBitmap == null ? "null" : (frameBitmap.getWidth() + "x" + frameBitmap.getHeight()));
                            MediaUtils.logInfo("GenerateCover", "(compressed)check time-" + solidFrameCount + ", get a solid frame, frameBitmap = " + bitmapInfo + " timestampMicros = " + currentTimeUs + " isFirstFrame = " + wasFirstFrame);
                            solidFrameCount++;
                        }
                        // Fallback: after three solid checks, for example at 0, 1 s and 2 s, or
                        // when the last frame is reached, the first checked frame is posted
                        // instead.
                        if (!coverDone && (solidFrameCount >= 3 || lastFrame)) {
                            String bitmapInfo = (firstBitmap == null ? "null" : (firstBitmap.getWidth() + "x" + firstBitmap.getHeight()));
                            MediaUtils.logInfo("GenerateCover", "(compressed)check time-" + (solidFrameCount - 1) +
                                    ", get a solid frame and check time exceeded maximum, use first frame, frameBitmap = " + bitmapInfo +
                                    " timestampMicros = " + firstFrameTimeUs);
                            callback.obtainMessage(112,
                                    new EngineCallback.CoverFrame(firstBitmap, firstFrameTimeUs / 1000)).sendToTarget();
                            firstBitmap = null;
                            firstFrameTimeUs = -1;
                            coverDone = true;
                        }
                    }

                    // setPresentationTime comes before swapBuffers so the swapped frame carries
                    // currentTimeUs.
                    session.setPresentationTime(currentTimeUs);
                    session.swapBuffers();
                    if (currentTimeUs < endTimeUs && nextTimeUs > endTimeUs) {
                        this.currentTimeUs = endTimeUs;
                    } else {
                        this.currentTimeUs = nextTimeUs;
                    }
                } while (this.currentTimeUs <= endTimeUs);

                // The graphic-buffer path still owes the last rendered frame, so it is read with
                // glReadPixels and stamped with the last loop time before the end buffer is
                // queued.
                if (useFfmpeg && graphicBuffer.isAvaiable()) {
                    if (frameBuffer == null) {
                        frameBuffer = new FramebufferTexture(GLES20.GL_RGBA);
                    }
                    frameBuffer.resize(readWidth, readHeight);
                    frameBuffer.bindForRender(false);
                    final FrameBuffer sampleBuffer = decoderProvider.dequeueBuffer();
                    if (sampleBuffer != null) {

                        sampleBuffer.buffer.clear();
                        GLES20.glReadPixels(0, 0, readWidth, readHeight,
                                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, sampleBuffer.buffer);
                        sampleBuffer.offset = 0;
                        sampleBuffer.size = readWidth * readHeight * 4;
                        sampleBuffer.presentationTimeUs = currentTimeUs;
                        decoderProvider.getBufferCount();
                        decoderProvider.queueBuffer(sampleBuffer);
                        frameBuffer.restoreState();
                        // A second buffer is queued straight after that as the end marker.
                        final FrameBuffer endSampleBuffer = decoderProvider.dequeueBuffer();
                        decoderProvider.queueBuffer(endSampleBuffer);
                    }
                } else {
                    // MediaCodecEncoderWorker.queueBuffer acts on this buffer only when its size
                    // is 0 or less, and then signals end of input.
                    final FrameBuffer endSampleBuffer = decoderProvider.dequeueBuffer();
                    decoderProvider.queueBuffer(endSampleBuffer);
                }
            }
        }

        // This runs after a normal end, an interrupt or a failed decoder setup, but only once the
        // session surface was set up.
        // The context passed in is released here too.
        if (this.initialized) {
            // Cleared first so this block cannot run a second time.
            this.initialized = false;
            // The Action is finished first, then frameBuffer, renderer, context and graphicBuffer
            // are released, and the session surface is released last.
            if (this.decoder != null) {
                this.decoder.finish(false);
            }

            if (this.frameBuffer != null) {
                this.frameBuffer.release();
                this.frameBuffer = null;
            }

            if (this.renderer != null) {
                this.renderer.programReady = false;
                if (this.renderer.program != null) {
                    this.renderer.program = null;
                }

                this.renderer = null;
            }

            if (this.context != null) {
                this.context.release();
            }

            if (this.graphicBuffer != null) {
                this.graphicBuffer.release();
                this.graphicBuffer = null;
            }

            if (this.session != null) {
                this.session.release();
                this.session = null;
            }
        }
    }

    /**
     * Created in run after a successful surface setup; isAvaiable chooses which read-back variant
     * each pass uses.
     */
    public SSZMediaGraphicBuffer graphicBuffer;

    //封面对齐
    public Bitmap firstBitmap;
    /**
     * Number of cover checks that found a solid-color frame; reaching three ends the search.
     */
    public int solidFrameCount;
    /**
     * -1 means no check has happened yet, which forces a check on the first pass.
     */
    public long lastCheckTimeUs = -1;
    /**
     * Timestamp of the fallback cover frame; reset to -1 once a cover is posted.
     */
    public long firstFrameTimeUs = -1;
    /**
     * Once true, no more frames are turned into bitmaps.
     */
    public boolean coverDone = false;
    /**
     * Cleared by the first cover check, which stores its bitmap as the fallback.
     */
    public boolean isFirstFrame = true;
}
