/*
 * Compresses one edited video into a new MP4 in the job's product directory and reports the output
 * and cover paths through a CompressCallback on the main thread. executeCompressVideoTask picks
 * the output paths and starts the task. The task then takes a permit from a semaphore shared by
 * all instances, reads the source metadata, works out size, frame rate and bitrate, and starts
 * either a pass-through copy or a full VideoExporter. The engine reports back through the inner
 * Callback, which frees the permit and then either builds the cover or retries the whole
 * compression once.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.export.PassThroughExportThread;
import com.dalveren.sz.mediasdk.export.VideoExporter;
import com.dalveren.sz.mediasdk.mediautils.bean.AudioParams;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.util.ExportTaskParams;
import com.dalveren.sz.mediasdk.ui.util.MediaProcessHelper;
import com.dalveren.sz.mediasdk.ui.util.VideoTranscodeListener;
import com.dalveren.sz.mediasdk.ui.uti.compress.CancelableTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaMetaParams;
import com.dalveren.sz.mediasdk.util.MediaDirs;
import com.dalveren.sz.mediasdk.util.VideoCoverGenerator;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CompressVideoTask implements CancelableTask {
    private static final String TAG = "CompressVideoTask";
    public final Context mContext;
    public final VideoCompressParams videoCompressParams;
    private final CompressCallback mCallback;
    /**
     * Shared by every instance, so at most two compressions hold a permit at once; a task that
     * waits a minute without getting one still runs.
     */
    private static final Semaphore sem = new Semaphore(2);

    public String coverFilePath;
    /**
     * Stays -1 until a cover exists; every failure result also reports -1.
     */
    public long coverTimestampMillis = -1L;

    /**
     * Count of retries already made; uploadFail allows one.
     */
    private int mRetryTime;

    /**
     * Set only after an export has started, so a cancel before that point only raises isCancel,
     * which is checked when compression or its retry begins.
     */
    private VideoProcessor videoProcessor;
    private long startTime;
    private boolean isCancel;
    /**
     * True only while this task owns a permit; with the synchronized releasePermit it keeps cancel
     * and onProcessComplete from releasing the same permit twice.
     */
    private volatile boolean permitHeld;

    public CompressVideoTask(Context context, VideoCompressParams params, CompressCallback callback) {
        mContext = context;
        videoCompressParams = params;
        mCallback = callback;
    }

    /**
     * Logs the time since execute and delivers the result on the main thread, calling directly
     * when already there and posting to the main handler otherwise; failures pass null paths and a
     * timestamp of -1.
     */
    private void callback(String filePath, String coverPath, long timestampMillis, int code) {
        MediaUtils.logInfo("media_sdk", "压缩视频结束：" + filePath + " , time=" + (System.currentTimeMillis() - startTime));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mCallback.onCompressFinished(videoCompressParams.taskId, filePath, coverPath, timestampMillis, code);
        } else {
            AppThreads.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onCompressFinished(videoCompressParams.taskId, filePath, coverPath, timestampMillis, code);
                }
            });
        }
    }

    /**
     * Must run before execute because the task reads outputPath; a random UUID with hyphens
     * removed keeps names unique within the job directory, giving a 32-character name plus ".mp4".
     */
    public static CompressVideoTask executeCompressVideoTask(Context context, VideoCompressParams videoCompressParams, CompressCallback callback) {
        String prdDir = MediaDirs.getPrdDir(videoCompressParams.jobId);
        videoCompressParams.outputPath = new File(prdDir, UUID.randomUUID().toString().replace("-", "") + ".mp4").getPath();
        MediaUtils.logInfo("CompressVideoTask", "executeCompressVideoTask: parentPath: " + prdDir + " outputPath: " + videoCompressParams.outputPath);

        // When the edit has no music, or only local music, the source audio gets its own .aac path
        // in the same directory.
        if (videoCompressParams.editEntity.getMusicInfo() == null || videoCompressParams.editEntity.getMusicInfo().isLocalMusic) {
            String compressWantedPath = new File(prdDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
            MediaEditBottomBarEntity entity = videoCompressParams.editEntity;
            MediaUtils.logInfo("CompressVideoTask", "executeCompressVideoTask: entity != null? " + (entity != null) + " musicInfo == null? " + (entity == null || entity.getMusicInfo() == null) +
                    " isLocalMusic? " + (entity != null && entity.getMusicInfo() != null && entity.getMusicInfo().isLocalMusic) + " aacPath: " + compressWantedPath);
            videoCompressParams.editEntity.setOriginalVideoAudioPath(compressWantedPath);
        }

        CompressVideoTask task = new CompressVideoTask(context, videoCompressParams, callback);
        task.execute();
        return task;
    }

    @Override
    public void cancel() {
        // The flag is set first so that a compression that has not begun yet returns early; the
        // permit is freed here only when a processor is already running.
        isCancel = true;
        if (videoProcessor != null) {
            videoProcessor.cancel();
            releasePermit();
        }
    }

    private synchronized void releasePermit() {
        if (permitHeld) {
            permitHeld = false;
            sem.release();
        }
    }

    /**
     * The engine listener's link back to this task and its job: the transcode and audio steps end
     * in onProcessComplete, and the cover step writes its result into the task.
     */
    public class Callback implements CompressVideoTaskHolder {
        public final SSZMediaJob job;

        public Callback(SSZMediaJob job) {
            this.job = job;
        }

        public CompressVideoTask getTask() {
            return CompressVideoTask.this;
        }

        @Override
        public void onProcessComplete(int errorCode) {
            MediaUtils.logDebug("MARLO", "compressVideoWithNewEngine - processComplete: code: " + errorCode);
            // Freed before uploadFail so that a retry can acquire a permit again.
            releasePermit();
            // Zero means success; any other code, including -3 from a setup failure, goes to
            // uploadFail.
            if (errorCode == 0) {
                handleComplete();
            } else {
                uploadFail(errorCode);
            }
        }
    }

    public void execute() {
        startTime = System.currentTimeMillis();
        MediaUtils.logInfo("media_sdk", "压缩视频开始：" + videoCompressParams.inputPath);
        compressVideoWithOpenGL();
    }

    private void compressVideoWithOpenGL() {
        if (isCancel) {
            MediaUtils.logInfo(TAG, "compressVideoWithOpenGL - call: cancel");
            return;
        }
        // Waits at most one minute. Compression continues whether or not a permit was obtained;
        // only an obtained permit is released later.
        try {
            permitHeld = sem.tryAcquire(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt leaves permitHeld false, so no release happens later for this attempt.
            e.printStackTrace();
        }
        MediaUtils.logInfo("media_sdk", "压缩视频: " + videoCompressParams.inputPath);
        compressVideoWithNewEngine();
    }

    private void compressVideoWithNewEngine() {
        MediaUtils.logDebug("CompressVideoTask", "compressVideoWithNewEngine");
        // The job may be null; the global config is then skipped and the frame-rate cap falls back
        // to 24.
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(videoCompressParams.jobId);

        CompressVideoTaskHolder listener = new Callback(job);
        MediaUtils.logDebug("MARLO", "come into compressVideoWidthEngine");
        VideoProcessor videoProcessor = null;
        MediaMetadataRetriever metadataRetriever = null;
        int targetBitrate = 0;
        try {
            MediaEditBottomBarEntity editEntity = videoCompressParams.editEntity;
            String videoInputFile = videoCompressParams.inputPath;
            boolean isNoSound = editEntity.isMute();
            String outputPath = videoCompressParams.outputPath;
            int maxOutputSize = StickerUtils.getVideoMaxLength(videoCompressParams.jobId);
            SSZMediaGlobalConfig config = job != null ? job.getGlobalConfig() : null;
            // For example, a config rate of 30 caps output at 30 fps; a missing or non-positive
            // rate gives 24.
            int outputFrameRate = config != null && config.getExportConfig() != null ? config.getExportConfig().getVideoFPS() : 24;
            if (outputFrameRate <= 0) {
                outputFrameRate = 24;
            }
            metadataRetriever = new MediaMetadataRetriever();
            MediaMetaParams mediaMetaParams = new MediaMetaParams();
            metadataRetriever.setDataSource(videoInputFile);
            int width = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // The longer side of the stored frame selects the job's bitrate ceiling.
            int originSize = Math.max(width, height);
            int maxBitrateLimit = StickerUtils.getVideoBitrate(videoCompressParams.jobId, originSize);

            String hasAudio = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);

            boolean hasMusic = editEntity.getMusicInfo() != null;
            // Music volume is a fraction, so 0.5 gives 50; with no music the volume counts as 100.
            int exportAudioVolume = hasMusic ? (int)(editEntity.getMusicVolume() * 100.0f) : 100;
            int voiceSize = editEntity.getVoiceoverList().size();
            boolean hasVoice = voiceSize > 0;
            boolean noAudioTrack;
            if (!TextUtils.isEmpty(hasAudio) && hasAudio.equals("yes")) {
                noAudioTrack = false;
            } else {
                noAudioTrack = true;
            }
            // Sound is forced off only when nothing would be heard: no source audio track, no
            // music or music at volume 0, and no voiceover.
            if (noAudioTrack && (!hasMusic || exportAudioVolume == 0) && !hasVoice) {
                isNoSound = true;
            }

            long videoDuration = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int sdkVersion = Build.VERSION.SDK_INT;

            int orientation = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // For example, 1920x1080 with rotation 90 is stored in the metadata params as
            // 1080x1920.
            if (orientation == 90 || orientation == 270) {// 旋转90、270度时，视频宽高需交换
                int tmp = width;
                width = height;
                height = tmp;
            }
            mediaMetaParams.setMediaWidth(width);
            mediaMetaParams.setMediaHeight(height);
            // The reported bits per second are divided by 1024, so 8,000,000 gives 7812; the
            // bitrate comparisons below all use this unit.
            int videoRate = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024;
            // Falls back from the retriever to reading the file, then to the output rate; the rate
            // used is the lower of cap and source, so a 60 fps source with a cap of 30 gives 30.
            int videoFps = MediaSdkConfig.getFrameRateFromRetriever(metadataRetriever, videoDuration);
            if (videoFps <= 0) {
                videoFps = MediaSdkConfig.getFrameRateFromFile(videoInputFile);
            }
            if (videoFps <= 0) {
                videoFps = outputFrameRate;
            }
            int frameRate = Math.min(outputFrameRate, videoFps);
            Bitmap firstFrame = null;
            try {
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    MediaMetadataRetriever.BitmapParams params = new MediaMetadataRetriever.BitmapParams();
                    // RGB_565 uses two bytes per pixel, and only the frame's size is read before
                    // it is recycled.
                    params.setPreferredConfig(Bitmap.Config.RGB_565);
                    firstFrame = metadataRetriever.getFrameAtIndex(0, params);
                } else {
                    firstFrame = metadataRetriever.getFrameAtTime(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (firstFrame != null) {
                int frameWidth = firstFrame.getWidth();
                int frameHeight = firstFrame.getHeight();
                firstFrame.recycle();
                // A decoded frame with positive size replaces the width and height used for the
                // export size, while mediaMetaParams keeps the metadata values already stored.
                if (frameWidth > 0 && frameHeight > 0) {
                    width = frameWidth;
                    height = frameHeight;
                }
            }

            mediaMetaParams.setVideoBitrate(videoRate);
            mediaMetaParams.setVideoDuration(videoDuration);
            mediaMetaParams.setVideoFps(videoFps);

            int[] wh = MediaUtils.fitSize(width, height, maxOutputSize);
            int exportWidth = wh[0];
            int exportHeight = wh[1];

            AudioParams audioParams = MediaUtils.getAudioParams(videoInputFile);
            mediaMetaParams.setAudioBitrate(audioParams.bitrate);
            mediaMetaParams.setAudioChannel(audioParams.channelCount);

            long realStartClipTime = videoCompressParams.startClipTime;
            long realEndClipTime = videoCompressParams.endClipTime;
            // An unset or inverted clip range keeps the whole video from 0; otherwise the duration
            // becomes the clip length, so start 1000 and end 4000 give duration 3000 and end clip
            // time 4000.
            if (realStartClipTime < 0 || realEndClipTime <= 0 || realEndClipTime <= realStartClipTime ) {
                realStartClipTime = 0;
            } else {
                videoDuration = realEndClipTime - realStartClipTime;
            }
            mediaMetaParams.setStartClipTime(realStartClipTime);
            mediaMetaParams.setEndClipTime(realStartClipTime + videoDuration);

            long processStartTime = System.currentTimeMillis();

            VideoTranscodeListener transcodeListener = new VideoTranscodeListener(listener, processStartTime, outputPath, editEntity);

            VideoExporter.ExportBuilder exportBuilder = new VideoExporter.ExportBuilder();
            exportBuilder.setWidth(exportWidth);
            exportBuilder.setHeight(exportHeight);
            exportBuilder.frameRate = frameRate;
            exportBuilder.videoBitRate = videoRate;
            // Fixed audio output of 44.1 kHz stereo at 131072 bits per second, which is 128 ×
            // 1024.
            exportBuilder.audioSampleRate = 44100;
            exportBuilder.channelCount = 2;
            exportBuilder.audioBitRate = 131072;
            exportBuilder.keepSourceAudio = true;
            // Chosen again after the size is made even below.
            boolean softEncode = MediaProcessHelper.isSoftwareEncodeRequired(exportWidth, exportHeight);
            exportBuilder.softEncode = softEncode;
            boolean isXOMdevice = XiaomiOppoOnePlusBlacklist.isBlacklisted();
            exportBuilder.inBlacklist = isXOMdevice;
            exportBuilder.outputPath = outputPath;

            exportBuilder.listener = transcodeListener;
            MediaProcessHelper.buildExportTasks(editEntity, realStartClipTime, videoDuration, exportWidth, exportHeight, exportBuilder);

            if (editEntity.getMediaRenderEntity() != null && editEntity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
                // With stickers and an export size under half the maximum, both sides double, so
                // 480 with a maximum of 1280 becomes 960; the doubled size reaches the builder
                // only at the even-size step and also selects the bitrate lookup below.
                if (Math.max(exportWidth, exportHeight) < maxOutputSize / 2) {
                    exportWidth *= 2;
                    exportHeight *= 2;
                }
                MediaProcessHelper.exportStickers(editEntity, realStartClipTime, videoDuration, exportBuilder);
            }

            //config exportAudio
            if (!isNoSound) {
                StickerUtils.configureAudio(editEntity, videoInputFile, realStartClipTime, videoDuration, noAudioTrack, exportBuilder);
            }
            // A source above the job's ceiling is cut to the ceiling, so 7812 over 4000 gives
            // 4000; otherwise a source below the size-based bitrate is raised to it, and any other
            // source keeps its own rate. The chosen value is stored on the edit entity in every
            // case.
            if (maxBitrateLimit > 0 && videoRate > maxBitrateLimit) {
                targetBitrate = maxBitrateLimit;
                exportBuilder.videoBitRate = targetBitrate;
            } else {
                targetBitrate = StickerUtils.getVideoBitrate(editEntity.getJobId(), Math.max(exportWidth, exportHeight));
                if (targetBitrate > 0 && videoRate < targetBitrate) {
                    exportBuilder.videoBitRate = targetBitrate;
                } else {
                    targetBitrate = videoRate;
                }
            }
            editEntity.setVideoBitrate(targetBitrate);
            editEntity.setVideoFps(frameRate);
            MediaUtils.logDebug("MediaVideoProcessHelper", "MediaCompressLog compressVideoWithNewEngine video targetBitrate=" + targetBitrate + " ,fps=" + frameRate + " ，videoRate=" + videoRate);
            //保持宽高为2的整数倍
            if (exportWidth > 0 && exportHeight > 0) {
                // For example, 721 becomes 720; the software-encode choice and the export size in
                // the metadata follow the adjusted values.
                if ((exportWidth & 1) == 1) {
                    exportWidth -= 1;
                }
                if ((exportHeight & 1) == 1) {
                    exportHeight -= 1;
                }
                exportBuilder.setWidth(exportWidth);
                exportBuilder.setHeight(exportHeight);
                boolean softEncode2 = MediaProcessHelper.isSoftwareEncodeRequired(exportWidth, exportHeight);
                exportBuilder.softEncode = softEncode2;
                mediaMetaParams.setExportVideoWidth(exportWidth);
                mediaMetaParams.setExportVideoHeight(exportHeight);
            }

            editEntity.setMediaMetaParams(mediaMetaParams);
            String sourceInfo = editEntity.getFromSource();
            int status = CpuUtils.getPerformanceLevel(MediaSDKSupportLibrary.get().getApplicationContext());
            exportBuilder.sourceInfo = sourceInfo;
            try {
                // Produces text such as "src s:2,wh:1080.1920,sb:7812,sf:30,sd:15000,tb:4000"; if
                // formatting throws, the plain source info set above stays.
                exportBuilder.sourceInfo = String.format("%s s:%d,wh:%d.%d,sb:%d,sf:%d,sd:%d,tb:%d", sourceInfo, status, mediaMetaParams.getMediaWidth(), mediaMetaParams.getMediaHeight(),
                        mediaMetaParams.getVideoBitrate(), mediaMetaParams.getVideoFps(), (int) mediaMetaParams.getVideoDuration(), targetBitrate);
            } catch (Exception ignored) {
            }


            boolean canPassThrough = MediaProcessHelper.canPassThroughDirect(videoCompressParams.inputPath, editEntity, mediaMetaParams, noAudioTrack);
            // For pass-through, the entity records the source bitrate and frame rate, while the
            // computed ones and the configured builder are kept in ExportTaskParams as the
            // thread's fallback.
            if (canPassThrough) {
                int videoBitrate = editEntity.getVideoBitrate();
                int videoFrameRate = editEntity.getVideoFps();
                editEntity.setVideoBitrate(videoRate);
                editEntity.setVideoFps(videoFps);
                ExportTaskParams fallbackConfig = new ExportTaskParams(editEntity, videoBitrate, videoFrameRate, exportBuilder);
                MediaUtils.logDebug("MediaVideoProcessHelper", "come into passThough");
                PassThroughExportThread passThroughExportThread = new PassThroughExportThread();
                passThroughExportThread.inputPath = videoInputFile;
                passThroughExportThread.outputPath = outputPath;
                passThroughExportThread.tag = sourceInfo;
                passThroughExportThread.callback = transcodeListener;
                passThroughExportThread.fallbackProcessor = fallbackConfig;
                passThroughExportThread.start();
                videoProcessor = passThroughExportThread;
            } else {
                VideoExporter exporter = exportBuilder.build();
                exporter.start();
                videoProcessor = exporter;
            }
        } catch (Throwable error) {
            error.printStackTrace();
            listener.onProcessComplete(-3);
        } finally {
            // The retriever is released on every path, including failure.
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        
        // Only a started processor replaces the field, so a failed attempt keeps the one stored
        // before.
        if (videoProcessor != null) {
            this.videoProcessor = videoProcessor;
        }
    }

    /**
     * Synchronized so that the cover fields are read and written by one completion at a time. A
     * cover already on disk is reused. Otherwise one is taken from the compressed output at time 0
     * into a new "_cover.jpg", and a failure reports -1002 with the output path but no cover.
     */
    private synchronized void handleComplete() {
        if (!TextUtils.isEmpty(coverFilePath) && new File(coverFilePath).exists()) {
            callback(videoCompressParams.outputPath, coverFilePath, coverTimestampMillis, 0);
        } else {
            String prdDir = MediaDirs.getPrdDir(videoCompressParams.jobId);
            coverFilePath = new File(prdDir, UUID.randomUUID().toString().replace("-","") + "_cover.jpg").getPath();
            // The pair holds success first and the chosen frame timestamp second.
            Pair pair = VideoCoverGenerator.saveCoverToFile2(mContext, Uri.parse(MediaUtils.toFileUri(videoCompressParams.outputPath)).getPath(), coverFilePath, videoCompressParams.jobId, 0L, -1L);
            coverTimestampMillis = (Long) pair.second;
            if (!(Boolean) pair.first) {
                callback(videoCompressParams.outputPath, null, -1, -1002);
            } else {
                callback(videoCompressParams.outputPath, coverFilePath, coverTimestampMillis, 0);
            }
        }
    }

    private void uploadFail(int code) {
        // Code -2 is reported as-is, without a retry.
        if (code == -2) {
            callback(null, null, -1, code);
            return;
        }
        // The single retry restarts at compressVideoWithOpenGL, so it checks cancel again and
        // takes a new permit; a second failure is reported.
        if (mRetryTime < 1) {
            mRetryTime++;
            compressVideoWithOpenGL();
        } else {
            callback(null, null, -1, code);
        }
    }
}
