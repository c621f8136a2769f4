/*
 * Remuxes an MP4 without re-encoding on its own thread. run parses the input with mp4parser, or,
 * when parsing fails and a fallback is set, starts a re-encoding exporter built from it and stores
 * it as activeProcessor. On success it reports type "copy" and a cover frame, appends all audio
 * tracks into one track and all video tracks into another, writes the result to outputPath, and
 * reports progress, completion, cancellation or error to the callback. cancel interrupts and joins
 * this thread, then cancels any delegated processor.
 */
package com.dalveren.sz.mediasdk.export;

import android.text.TextUtils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.util.ExportTaskParams;
import com.dalveren.sz.mediasdk.util.VideoCoverGenerator;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.VideoEngine;
import com.dalveren.sz.videoengine.assetwriter.CustomMp4Builder;
import com.dalveren.sz.videoutils.ContextDataSource;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

public class PassThroughExportThread extends Thread implements VideoProcessor {

    private static final String TAG = "SSZMediaPassThoughEngine";

    /**
     * No members; run casts the value to ExportTaskParams, so any other implementation fails at
     * that cast.
     */
    public interface FallbackProcessor {
    }

    /**
     * Written on the export thread and read by cancel on the caller's thread, hence volatile.
     */
    public volatile VideoProcessor activeProcessor;

    public FallbackProcessor fallbackProcessor;

    public CompressResultEntity report = new CompressResultEntity();

    public String inputPath;

    public String outputPath;

    public VideoEngine callback;

    public String tag;

    /**
     * Progress is a percentage; this thread reports only 1, 50 and 99, then onComplete.
     */
    public final void reportProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void cancel() {
        // Interrupting closes an interruptible FileChannel in use with ClosedByInterruptException,
        // which run turns into onCancel; joining waits until run has returned.
        if (this.isAlive()) {
            this.interrupt();
            try {
                this.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the caller's interrupt flag that join cleared.
                Thread.currentThread().interrupt();
            }
        }

        // Checked after the join so a fallback started during the thread's run is cancelled too.
        VideoProcessor processor = activeProcessor;
        if (processor != null) {
            processor.cancel();
        }
    }

    @Override
    public void run() {
        Movie movie;

        try {
            ContextDataSource dataSource = new ContextDataSource(MediaSDKSupportLibrary.get().mContext);
            movie = MovieCreator.build(dataSource.open(inputPath));
        } catch (Throwable e) {
            MediaUtils.logError(TAG, "fail to parse the video: path = " + inputPath, e);
            if (fallbackProcessor != null) {
                MediaUtils.logInfo(TAG, "try to use fallback video processor");
                final ExportTaskParams params = (ExportTaskParams) fallbackProcessor;
                // The fallback's bitrate takes sequenceIndex and its fps takes sequenceCount
                // before the exporter is built.
                params.editEntity.setVideoBitrate(params.sequenceIndex);
                params.editEntity.setVideoFps(params.sequenceCount);
                final VideoExporter delegatedProcessor = params.exportCallback.build();
                delegatedProcessor.start();
                // Stored only after start, so a cancel arriving earlier sees no delegated
                // processor.
                activeProcessor = delegatedProcessor;
            } else {
                MediaUtils.logInfo(TAG, "no fallback video processor");
                if (callback != null) {
                    callback.onError(SSZMediaLibException.createException(e, 2003, "SSZMediaPassThough" + e.getMessage()), 2016);
                }
            }
            // When a fallback runs, no callback is invoked from this thread.
            return;
        }

        VideoCoverGenerator.CoverFrameResult coverFrame = null;
        if (callback != null) {
            CompressResultEntity result = this.report;
            // A caller-set process type is kept; only an empty one defaults to "copy".
            if (TextUtils.isEmpty(result.processType)) {
                result.processType = "copy";
            }

            result.actualProcessType = "copy";
            callback.onReport(result);

            // The cover frame is extracted only when a callback exists to receive it.
            coverFrame = VideoCoverGenerator.extractCoverFrame(
                    inputPath,
                    0L,
                    -1L);
            callback.onCoverFrame(coverFrame.bitmap, coverFrame.timeMillis);
        }

        long videoCompressStartTime = System.currentTimeMillis();

        reportProgress(1);
        boolean ret = true;
        Exception ex = null;

        try {
            // split the tracks of the source by handler type

            List<Track> videoTracks = new LinkedList<>();
            List<Track> audioTracks = new LinkedList<>();

            // Tracks with any other handler type are dropped from the output.
            for (Track track : movie.getTracks()) {
                if ("soun".equals(track.getHandler())) {
                    audioTracks.add(track);
                }
                if ("vide".equals(track.getHandler())) {
                    videoTracks.add(track);
                }
            }

            reportProgress(50);
            //re-assemble the track
            Movie resultMovie = new Movie();
            // Audio is added before video, and each kind is merged end to end into one
            // AppendTrack; an input with neither yields an empty movie.
            if (audioTracks.size() > 0) {
                resultMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }

            if (videoTracks.size() > 0) {
                resultMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }


            Container out = new CustomMp4Builder("All Rights Reserved, MediaSDK-Android-Passthrough " + tag).build(resultMovie);

            FileChannel fc = null;
            try {
                // Write errors land here; the outer catch takes failures while splitting or
                // building, and close in finally may throw into it as well.
                fc = new RandomAccessFile(outputPath, "rw").getChannel();
                out.writeContainer(fc);
                reportProgress(99);
            } catch (IOException e) {
                ex = e;
                ret = false;
                e.printStackTrace();
            } finally {
                if (fc != null) {
                    fc.close();
                }
            }
        } catch (Exception e) {
            ret = false;
            ex = e;
            e.printStackTrace();
        }

        long videoCompressEndTime = System.currentTimeMillis();

        if (ret) {
            if (callback != null)
                callback.onComplete(videoCompressEndTime - videoCompressStartTime);
        } else {
            if (callback != null) {
                // An interrupt from cancel surfaces as ClosedByInterruptException and is reported
                // as a cancel rather than an error.
                if (ex != null && ex instanceof ClosedByInterruptException) {
                    callback.onCancel(0);
                } else {
                    //TODO ssz error code
                    String errorDesc = "UnKnow";
                    if (ex != null) {
                        errorDesc = ex.getMessage();
                    }
                    callback.onError(SSZMediaLibException.createException(ex, 2003, "SSZMediaPassThough" + errorDesc), 2016);
                }
            }
        }
    }
}
