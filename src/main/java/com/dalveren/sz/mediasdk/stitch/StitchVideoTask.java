/*
 * Exports the trimmed range of a stitch source video to a new mp4 in the job's directory. If the
 * source has an audio track, it then cuts the same range into an aac file and runs loudness
 * analysis on it. Results reach the callback's onProcessFinished through the stitch data's state
 * and code: finished with 0 on success, or with a nonzero code on cancel or failure. Each listener
 * branch ends in that call, either directly or from MusicAnalysisCallback.onFinish. The exporter
 * is stored on the provider so CancelExportTask can stop it.
 */
package com.dalveren.sz.mediasdk.stitch;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioEntity;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.export.ExportMediaConfig;
import com.dalveren.sz.mediasdk.export.VideoExporter;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.MediaDirs;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.TranscodeListener;
import com.dalveren.sz.videoengine.TranscodeListenerDefaults;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

public class StitchVideoTask implements Callable<Object> {
    public final StitchVideoProvider provider;
    public final StitchCameraData stitchData;
    public final StitchCallback callback;
    public final EncodeParams cameraConfig;
    public final CaptureConfig videoConfig;


    public StitchVideoTask(StitchVideoProvider provider, StitchCameraData stitchData,StitchCallback callback,EncodeParams cameraConfig,CaptureConfig videoConfig) {
        this.provider = provider;
        this.stitchData = stitchData;
        this.callback=callback;
        this.cameraConfig=cameraConfig;
        this.videoConfig=videoConfig;
    }

    @Override
    public Object call() throws Exception {
        // A clip that already processed successfully and has a file path is reported at once,
        // without exporting again.
        if(stitchData.isProcessSuccess() && !TextUtils.isEmpty(stitchData.getFilePath())){
            callback.onProcessFinished(stitchData);
            MediaUtils.logInfo("SSZMediaStitchVideoProvider","processVideo isProcessSuccess true");
            return null;
        }
        MediaSDKSupportLibrary.get().getApplicationContext();
        final String outputDir=MediaDirs.getPrdDir(stitchData.getJobId())+ File.separator;
        // The file name is a millisecond timestamp plus "-stitch.mp4", so exports started in
        // different milliseconds get distinct names within the job directory.
        final String outputPath=outputDir+new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + "-stitch.mp4";

        VideoExporter.ExportBuilder exportBuilder = new VideoExporter.ExportBuilder();
        exportBuilder.setWidth(cameraConfig.sampleRate);
        exportBuilder.setHeight(cameraConfig.channels);
        exportBuilder.frameRate = cameraConfig.keyInterval;
        exportBuilder.videoBitRate = cameraConfig.frameRate / 1024;
        exportBuilder.audioSampleRate = videoConfig.sampleRate;
        exportBuilder.channelCount = videoConfig.channelCount;
        exportBuilder.audioBitRate = videoConfig.bitRate;
        exportBuilder.iframeIntervalBySeconds = true;
        exportBuilder.softEncode = true;
        exportBuilder.inBlacklist = XiaomiOppoOnePlusBlacklist.isBlacklisted();
        exportBuilder.crf = 0;
        exportBuilder.align = true;
        exportBuilder.outputPath = outputPath;
        exportBuilder.listener = new TranscodeListener() {
            @Override
            public void onFrameAvailable(Bitmap bitmap, long timestamp) {
                TranscodeListenerDefaults.onFrameAvailable(this,bitmap,timestamp);
            }

            @Override
            public void onTranscodeCanceled(int errorCode) { //取消
                MediaUtils.logInfo("SSZMediaStitchVideoProvider","onTranscodeCanceled errcode:"+errorCode);
                stitchData.setProcessState(StitchCameraData.STATE_FINISH);
                // A cancel that reports code 0 is stored as -2, so isProcessFail still returns
                // true; failures map code 0 to -1 in the same way.
                stitchData.setProcessCode(errorCode==0?-2:errorCode);
                callback.onProcessFinished(stitchData);
            }

            @Override
            public void onTranscodeCompleted(long duration) {
                MediaUtils.logInfo("SSZMediaStitchVideoProvider","onTranscodeCompleted");
                // The exported path is stored before audio handling, so it stays set even if audio
                // extraction fails.
                stitchData.setFilePath(outputPath);
                //处理拼音频
                boolean containsAudioTrack=MediaUtils.hasAudioTrack(stitchData.getStitchVideoPath());
                MediaUtils.logInfo("SSZMediaStitchVideoProvider","onTranscodeCompleted containsAudioTrack : "+containsAudioTrack);
                if(containsAudioTrack){
                    MediaUtils.logInfo("SSZMediaStitchVideoProvider","processAudio");
                    // The audio file is named by a random UUID with dashes removed (36 characters
                    // become 32), so repeated runs in the same directory do not overwrite each
                    // other.
                    String audioPath=outputDir+UUID.randomUUID().toString().replace("-","")+".aac";
                    // cut the clipped range of the original audio track into its own file
                    boolean isSpliteSuccess=StickerUtils.transcodeAudio(stitchData.getStitchVideoPath(),audioPath,
                            stitchData.getClipStartTimeMillis(),stitchData.getPlayTimeMillis());
                    MediaUtils.logInfo("SSZMediaStitchVideoProvider","processAudio isSpliteSuccess : "+isSpliteSuccess);
                    // If the audio cut fails, the stitch still finishes with code 0, only without
                    // an audio path.
                    if(isSpliteSuccess){
                        stitchData.setAudioPath(audioPath);
                        SSZStitchAudioEntity stitchAudioEntity=new SSZStitchAudioEntity();
                        SSZMediaAudioEntity audioEntity=new SSZMediaAudioEntity(audioPath);
                        audioEntity.setDuration(MediaUtils.getAudioDuration(audioPath));
                        MusicInfo musicInfo=new MusicInfo();
                        musicInfo.musicId=audioPath;
                        musicInfo.musicPath=audioPath;
                        stitchAudioEntity.setStitchAudio(audioEntity);
                        stitchData.setStitchAudioEntity(stitchAudioEntity);
                        // The finish report for this branch is left to
                        // MusicAnalysisCallback.onFinish.
                        MusicHelper.analyzeLoudness(musicInfo,new MusicAnalysisCallback(provider,audioEntity,stitchData,callback));
                    }else{
                        stitchData.setProcessState(StitchCameraData.STATE_FINISH);
                        stitchData.setProcessCode(0);
                        callback.onProcessFinished(stitchData);
                    }
                }else{
                    // When the source has no audio track, the video export alone counts as
                    // success.
                    stitchData.setProcessState(StitchCameraData.STATE_FINISH);
                    stitchData.setProcessCode(0);
                    callback.onProcessFinished(stitchData);
                }
            }

            @Override
            public void onTranscodeFailed(SSZMediaLibException exception, int errorCode) { //失败
                MediaUtils.logInfo("SSZMediaStitchVideoProvider","onTranscodeFailed errcode:"+errorCode);
                stitchData.setProcessState(StitchCameraData.STATE_FINISH);
                stitchData.setProcessCode(errorCode==0?-1:errorCode);
                callback.onProcessFinished(stitchData);
            }

            // Start and progress events are ignored.
            @Override
            public void onTranscodeStart(CompressResultEntity result) {

            }

            @Override
            public void onProgress(int progress) {

            }

        };

        // video source of the stitched clip
        ExportMediaConfig videoSource = new ExportMediaConfig();
        // The timeline span runs from 0 to the play length, while clipStart and clipEnd carry the
        // chosen source range; a 2000–5000 ms trim gives 0–3000 and 2000–5000.
        videoSource.path = stitchData.getStitchVideoPath();
        videoSource.startTimeMillis = 0L;
        videoSource.endTimeMillis = stitchData.getPlayTimeMillis();
        videoSource.clipStartTimeMillis = stitchData.getClipStartTimeMillis();
        videoSource.clipEndTimeMillis = stitchData.getClipEndTimeMillis();
        videoSource.mode = 1;
        videoSource.mediaType = 3;
        exportBuilder.addClip(videoSource);

        // audio source of the stitched clip
        ExportMediaConfig audioSource = new ExportMediaConfig();
        // The audio source uses the same path and ranges at track index 0, so both clips cover the
        // same span.
        audioSource.path = stitchData.getStitchVideoPath();
        audioSource.startTimeMillis = 0L;
        audioSource.endTimeMillis = stitchData.getPlayTimeMillis();
        audioSource.clipStartTimeMillis = stitchData.getClipStartTimeMillis();
        audioSource.clipEndTimeMillis = stitchData.getClipEndTimeMillis();
        audioSource.mediaType = 2;
        audioSource.trackIndex = 0;
        exportBuilder.addClip(audioSource);

        // The exporter is kept on the provider before start so CancelExportTask can reach it.
        // Results come back through the listener above, not through this call's return value.
        provider.exporter = exportBuilder.build();
        provider.exporter.start();
        return null;
    }
}
