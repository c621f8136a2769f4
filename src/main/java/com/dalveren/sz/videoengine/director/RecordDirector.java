/*
 * Records an Action to an MP4 file. Builder reads the source's duration and output size and
 * derives the engine, audio and encoder configs, and the constructor copies those settings into
 * the context's report. startRecording creates the message thread and handler, a Muxer for the
 * output path and one RecordScene, then posts message 100. stop ends the scenes, finishes the
 * writer and may rewrite the file for fast start, while onStateChanged with a negative result
 * aborts the writer instead and releases. Both wake threads waiting on the muxer's lock and null
 * the writer.
 */
package com.dalveren.sz.videoengine.director;

import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.app.react.dagger2.ComponentScopeFactory;
import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.graphics.eglrender.EglBase.EglSurfaceRenderer;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.ExtraBehaviour;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.VideoEngine;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.assetwriter.EncodedSample;
import com.dalveren.sz.videoengine.assetwriter.Mp4RecordingWriter;
import com.dalveren.sz.videoengine.config.EncoderConfig;
import com.dalveren.sz.videoengine.config.EngineConfig;
import com.dalveren.sz.videoengine.config.VideoConfig2;
import com.dalveren.sz.videoengine.contracts.Behaviour;
import com.dalveren.sz.videoengine.contracts.Director;
import com.dalveren.sz.videoengine.contracts.Scene;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.scenes.RecordScene;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;
import com.dalveren.videorecorder.utils.VideoFileUtils;
import com.dalveren.videorecorder.videoprocessor.Muxer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordDirector implements Director {
    public final VideoEngine engine;
    public final Action action;
    public EngineCallback handler;
    public HandlerThread thread;
    public List<Scene> tasks = new ArrayList<>();
    /**
     * Created by each startRecording and nulled by stop or an abort, so a second stop or abort
     * finds nothing left to finish.
     */
    public Muxer writer;
    public final EncoderConfig videoConfig;
    public final Behaviour player;

    public final RenderContext context;
    public boolean audioEnabled;
    /**
     * Replaces the writer's output file name only when neither null nor empty.
     */
    public String outputName;
    /** Set, the frame loop starts with the recording in realtime mode too (guess). */
    public boolean autoStart;

    public RecordDirector(EngineConfig engineConfig, VideoEngine engine, Action action,
                          EncoderConfig encoderConfig, EglSurfaceRenderer eglRenderer,
                          Behaviour player, VideoConfig2 videoConfig, ComponentScopeFactory
                                  componentScopeFactory) {
        this.videoConfig = encoderConfig;
        this.engine = engine;
        this.action = action;
        this.player = player;
        this.context = new RenderContext(engineConfig, videoConfig, eglRenderer);
        // The report is filled at construction, so it already holds the audio and encoder settings
        // when startRecording hands it to the handler.
        CompressResultEntity report = this.context.report;
        report.audioBitrate = videoConfig.audioBitRate;
        report.audioChannel = videoConfig.channelCount;
        report.audioSampleRate = videoConfig.sampleRate;
        report.bitrate = encoderConfig.bitRate;
        report.hasAudio = encoderConfig.hasAudio;
        report.fps = encoderConfig.frameRate;
        report.height = encoderConfig.height;
        report.width = encoderConfig.width;
    }

    public void startRecording() {
        if (thread == null) {
            thread = new HandlerThread("VideoProcessMsgHandler");
            thread.start();
        }
        // A new handler is made each time; the context is pointed at it so the scene and writer
        // work on this thread's looper.
        handler = new EngineCallback(thread.getLooper(), engine, this);
        context.engine = handler;
        tasks.clear();
        // The Muxer takes audioEnabled, the encoder's output path, and the audio-clock and
        // realtime flags from the engine config.
        writer = new Muxer(false, audioEnabled, videoConfig.outputPath,
                context.engineConfig.useAudioClock,
                context.engineConfig.realtime);
        String fileName = outputName;
        Mp4RecordingWriter mp4Writer = writer.writer;
        if (!TextUtils.isEmpty(fileName)) {
            mp4Writer.outputFileName = fileName;
        }
        tasks.add(new RecordScene(context, handler, action, writer, videoConfig, player));
        // Non-realtime recording always starts the frame loop here, and before the scenes start;
        // realtime recording starts it here only with autoStart set.
        if (!context.engineConfig.realtime || autoStart) {
            handler.startFrameLoop();
        }
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).start();
        }
        if (handler != null) {
            handler.report = context.report;
            handler.obtainMessage(100).sendToTarget();
        }
    }

    @Override
    public void stop() {
        // Scenes stop before the writer is shut down.
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).stop();
        }
        Muxer muxer = this.writer;
        if (muxer != null) {
            Mp4RecordingWriter mp4Writer = muxer.writer;
            MediaUtils.logInfo("SSZMediaSdkMp4Writer", "SSZMediaSdkMp4Writer Stop");
            // The recording, started and stopped flags are flipped before the end sample is
            // queued.
            mp4Writer.recording.set(false);
            mp4Writer.started.set(false);
            mp4Writer.stopped = true;
            boolean finished;
            // The end sample (track 100) is queued and the writer thread joined, so finishWriting
            // runs only after that thread exits. Enqueue or join errors are printed and ignored,
            // and finishWriting still runs. Without a writer thread, finished is false and fast
            // start is skipped.
            if (mp4Writer.writerThread != null) {
                try {
                    EncodedSample endSample = new EncodedSample();
                    endSample.trackId = 100;
                    mp4Writer.enqueueSample(endSample);
                    mp4Writer.writerThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mp4Writer.writerThread = null;
                // finishMovie runs only once the writer thread has exited, and its result decides
                // whether fast start is tried.
                finished = mp4Writer.finishMovie();
            } else {
                finished = false;
            }
            // Queues are cleared after the writer thread is gone, whether or not a thread existed.
            mp4Writer.clearQueues();
            // Fast start is tried only when the movie finished and the muxer has fastStart set;
            // otherwise the file is left as written.
            if (finished && muxer.fastStart) {
                String path = muxer.outputPath;
                try {
                    File file = new File(path);
                    int dotIndex = path.lastIndexOf('.');
                    // The copy's name inserts "faststart" before the last dot, e.g. "/a/clip.mp4"
                    // becomes "/a/clipfaststart.mp4"; with no dot after index 0, as in "clip", it
                    // becomes "clipfaststart".
                    String fastStartPath = dotIndex > 0 ? path.substring(0, dotIndex) + "faststart" + path.substring(dotIndex)
                            : path + "faststart";
                    File fastStartFile = new File(fastStartPath);
                    int result = VideoFileUtils.makeFaststart(file, fastStartFile);
                    // 0: the faststart copy replaces the original; otherwise the copy is discarded
                    if (result == 0) {
                        // The original is deleted before the rename; a failed delete is only
                        // logged and the rename is still tried.
                        if (file.delete()) {
                            MediaUtils.logDebug("MediaUtils", "File delete Success.");
                        } else {
                            MediaUtils.logDebug("MediaUtils", "File delete Failed.");
                        }
                        fastStartFile.renameTo(file);
                        try {
                            File renamedFile = new File(path);
                            if (renamedFile.isFile()) {
                                renamedFile.exists();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (result == 1) {
                        if (fastStartFile.exists()) {
                            if (fastStartFile.delete()) {
                                MediaUtils.logDebug("MediaUtils", "File delete Success.");
                            } else {
                                MediaUtils.logDebug("MediaUtils", "File delete Failed.");
                            }
                        }
                    } else if (fastStartFile.exists()) {
                        if (fastStartFile.delete()) {
                            MediaUtils.logDebug("MediaUtils", "File delete Success.");
                        } else {
                            MediaUtils.logDebug("MediaUtils", "File delete Failed.");
                        }
                    }
                } catch (Exception e) {
                    // Any exception during fast start is logged and stored in the shared report
                    // under keys 14 and 13 with code 2013, without rethrowing, so stop still wakes
                    // waiters.
                    String message = "makeFaststart with exception:" + Log.getStackTraceString(e);
                    SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2013);
                    SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13, message);
                    MediaUtils.logDebug("makeFaststart", message);
                }
            }
            // Waiters on the muxer lock are woken only after the file is final, fast start
            // included.
            synchronized (muxer.getLock()) {
                muxer.getLock().notifyAll();
            }
            this.writer = null;
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).release();
        }
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    @Override
    public void onStateChanged(int result) {
        // A negative result aborts rather than finishes: no finishMovie or fast start,
        // stopAndReset(true) on the writer, aborted marked, then release.
        if (result < 0) {
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).stop();
            }
            Muxer muxer = this.writer;
            if (muxer != null) {
                Mp4RecordingWriter mp4Writer = muxer.writer;
                mp4Writer.recording.set(false);
                mp4Writer.started.set(false);
                mp4Writer.stopped = true;
                // Queued samples are dropped before the end sample is added, so the writer thread
                // sees the end marker without the backlog.
                mp4Writer.clearQueues();
                if (mp4Writer.writerThread != null) {
                    try {
                        EncodedSample endSample = new EncodedSample();
                        endSample.trackId = 100;
                        mp4Writer.enqueueSample(endSample);
                        mp4Writer.writerThread.join();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mp4Writer.stopAndReset(true);
                    mp4Writer.writerThread = null;
                }
                mp4Writer.clearQueues();
                MediaUtils.logInfo("SSZMediaSdkMp4Writer", "SSZMediaSdkMp4Writer closed");
                // aborted is set before waiters wake, so they can tell an abort from a normal
                // finish.
                muxer.aborted = true;
                synchronized (muxer.getLock()) {
                    muxer.getLock().notifyAll();
                }
                this.writer = null;
            }
            release();
        }
    }

    /**
     * Collects recording settings with defaults of 25 fps, 1,024,000 bps video, 44,100 Hz stereo
     * audio at 131,072 bps, realtime mode and audio clock on.
     */
    public static class Builder {
        public Action action;
        public Behaviour player;
        public AbstractMediaRenderer source;
        public VideoEngine engine;
        public String outputPath;
        public String outputName;
        public int frameRate = 25;
        public int bitRate = 1024000;
        public boolean hasAudio = false;
        public boolean realtime = true;
        public boolean useAudioClock = true;
        public boolean audioEnabled = true;
        public int rotation = 0;
        public EglSurfaceRenderer eglRenderer = null;
        public int sampleRate = 44100;
        public int channelCount = 2;
        public int audioBitRate = 128 * 1024;
        public boolean hardwareEncode = false;
        public boolean flipY = false;
        /** Export settings the caller hands on: FFmpeg optimisation, its behaviour, keeping the source's audio. */
        public boolean optimize = false;
        public ExtraBehaviour ffmpegOptimize;
        public boolean keepSourceAudio = true;
        public boolean autoStart = false;
        /** The output size; null takes the source's output spec. */
        public SSZMediaOutputSpec videoSize;
        /** The background the frames are drawn on. */
        public GraphicsConfig renderConfig = GraphicsConfig.DEFAULT;
        /** Handed to the source before its duration is read; null keeps the source's own. */
        public ArrayList<SSZMediaTimeLineRange> timelineRanges;
        /**
         * Static, so shared by every builder; each build overwrites both with the size it chose,
         * or 0 when no spec exists.
         */
        public static int lastWidth, lastHeight;

        public Builder() {
        }

        /**
         * source must be set, since it is always dereferenced for the duration and, without a
         * videoSize, the output spec.
         */
        public RecordDirector build() {
            if (timelineRanges != null) {
                source.setTimeLineRanges(timelineRanges);
            }
            // maxTimestamp limits the engine, audio and encoder configs alike.
            long maxTimestamp = source.getDurationMicroTime();
            SSZMediaOutputSpec outputSpec = videoSize != null ? videoSize : source.getOutputSpec();
            // A missing spec gives a 0 x 0 size, which flows into the engine and encoder configs
            // unchanged.
            int width = outputSpec != null ? outputSpec.getOutputWidth() : 0;
            int height = outputSpec != null ? outputSpec.getOutputHeight() : 0;
            lastWidth = width;
            lastHeight = height;
            // A null renderConfig falls back to GraphicsConfig.DEFAULT.
            EngineConfig engineConfig = new EngineConfig(width, height, frameRate, maxTimestamp,
                    renderConfig != null ? renderConfig : GraphicsConfig.DEFAULT, realtime, useAudioClock, flipY);
            VideoConfig2 videoConfig = new VideoConfig2(sampleRate, channelCount, audioBitRate,
                    2, maxTimestamp);
            // "video/avc" is the H.264 MIME type; the encoder takes the same size, frame rate and
            // duration as the engine.
            EncoderConfig encoderConfig = new EncoderConfig("video/avc", outputPath, width, height,
                    bitRate, frameRate, 10, maxTimestamp, hasAudio, rotation, hardwareEncode);
            // Without an action the source is recorded as one, as the template preview plays it (guess).
            Action recordAction = action != null ? action : new Action(source);
            RecordDirector task = new RecordDirector(engineConfig, engine, recordAction,
                    encoderConfig, eglRenderer, player, videoConfig, null);
            // These are copied onto the director after construction, so startRecording reads them
            // rather than the constructor.
            task.audioEnabled = audioEnabled;
            task.outputName = outputName;
            task.autoStart = autoStart;
            return task;
        }
    }
}
