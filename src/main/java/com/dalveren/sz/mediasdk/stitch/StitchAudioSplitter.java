/*
 * Runs as a Callable task that extracts a camera audio track from silencePath into a new AAC file
 * in the job's temp directory and records it on cameraData's stitch audio entity. On success it
 * starts a loudness analysis, and its finish handler rebuilds the stitched track's silence copy
 * when that copy's silence duration differs from the camera audio's. The callback then receives
 * silencePath. A failed extraction reports completion straight away, and the task's result is
 * always null.
 */
package com.dalveren.sz.mediasdk.stitch;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioEntity;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.util.MediaDirs;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisCallback;

import java.io.File;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;

public class StitchAudioSplitter implements Callable<Object> {

    public final StitchVideoProvider provider;
    public final StitchCameraData cameraData;
    /**
     * Source file for the extraction, kept as the camera audio's silence path, and the value
     * handed back to the callback's onComplete.
     */
    public final String silencePath;
    public final StitchCallback callback;

    public StitchAudioSplitter(StitchVideoProvider provider, StitchCameraData cameraData,
            String silencePath, StitchCallback callback) {
        this.provider = provider;
        this.cameraData = cameraData;
        this.silencePath = silencePath;
        this.callback = callback;
    }

    @Override
    public Object call() throws Exception {
        // Drops any earlier camera audio and deletes its file first, so running the task again
        // does not leave the old AAC behind or keep pointing at it.
        if (cameraData.getStitchAudioEntity() != null
                && cameraData.getStitchAudioEntity().getCameraAudio() != null) {
            SSZMediaAudioEntity cameraAudioEntity = cameraData.getStitchAudioEntity().getCameraAudio();
            if (!TextUtils.isEmpty(cameraAudioEntity.getAudioPath())) {
                MediaUtils.deleteFile(new File(cameraAudioEntity.getAudioPath()));
            }
            cameraData.getStitchAudioEntity().setCameraAudio(null); // 清空旧的分离音轨数据
        }
        MediaSDKSupportLibrary.get().getApplicationContext();
        // Random UUID with dashes removed gives a 32-character name, so each run writes a fresh
        // file and never overwrites an earlier extraction.
        String aacPath = MediaDirs.getTmpDir(cameraData.getJobId()) + File.separator
                + UUID.randomUUID().toString().replace("-", "") + ".aac";
        // 抽取音轨
        boolean isSpliteSuccess = StickerUtils.writeAudioTrim(silencePath, aacPath, 0);
        MediaUtils.logInfo("SSZMediaStitchVideoProvider", "splitAudioTrack isSpliteSuccess : " + isSpliteSuccess);
        if (isSpliteSuccess) {
            SSZStitchAudioEntity audioEntity = cameraData.getStitchAudioEntity();
            // The entity may still be null if none was created before; it is created here so the
            // camera audio has somewhere to go.
            if (audioEntity == null) {
                audioEntity = new SSZStitchAudioEntity();
                cameraData.setStitchAudioEntity(audioEntity);
            }
            SSZMediaAudioEntity cameraAudioEntity = new SSZMediaAudioEntity(aacPath);
            cameraAudioEntity.setDuration(MediaUtils.getAudioDuration(aacPath));
            cameraAudioEntity.setSilenceAudioPath(silencePath);
            cameraAudioEntity.setSilenceAudioDuration(MediaUtils.getAudioDuration(silencePath));
            MusicInfo musicInfo = new MusicInfo();
            // Id and path are both the AAC path, so the analysis identifies the track by its file.
            musicInfo.musicId = aacPath;
            musicInfo.musicPath = aacPath;
            // Camera audio is attached before the analysis starts, so onFinish can find it through
            // cameraData. Loudness is filled in later by onSuccess or onFail on the same object.
            audioEntity.setCameraAudio(cameraAudioEntity);
            MusicHelper.analyzeLoudness(musicInfo, new MusicAnalysisCallback() {
                @Override
                public void onFinish() {
                    MediaUtils.logInfo("SSZMediaStitchVideoProvider", "splitAudioTrack isSpliteSuccess onDone");
                    // 使拼接音轨的静音时长与录音一致
                    Objects.requireNonNull(provider);
                    // The rebuild needs both tracks. If either is missing, it goes straight to the
                    // completion callback.
                    if (cameraData.getStitchAudioEntity() != null
                            && cameraData.getStitchAudioEntity().getStitchAudio() != null
                            && cameraData.getStitchAudioEntity().getCameraAudio() != null) {
                        MediaUtils.logInfo("SSZMediaStitchVideoProvider", "fillAudioSilence");
                        SSZMediaAudioEntity cameraAudio = cameraData.getStitchAudioEntity().getCameraAudio();
                        SSZMediaAudioEntity stitchAudio = cameraData.getStitchAudioEntity().getStitchAudio();
                        long silenceAudioDuration = cameraAudio.getSilenceAudioDuration();
                        // Example: camera silence duration 5000 against a stitched copy at 0
                        // forces a rebuild. Equal values keep the existing copy untouched.
                        if (stitchAudio.getSilenceAudioDuration() != silenceAudioDuration) {
                            MediaUtils.logInfo("SSZMediaStitchVideoProvider", "fillAudioSilence update");
                            // The old copy is deleted and its fields reset before rebuilding. If
                            // no audio format is found below, the stitched track is left with an
                            // empty path and a duration of 0.
                            if (!TextUtils.isEmpty(stitchAudio.getSilenceAudioPath())) {
                                MediaUtils.deleteFile(new File(stitchAudio.getSilenceAudioPath()));
                                stitchAudio.setSilenceAudioPath("");
                                stitchAudio.setSilenceAudioDuration(0L);
                            }
                            MediaSDKSupportLibrary.get().getApplicationContext();
                            String silenceAacPath = MediaDirs.getTmpDir(cameraData.getJobId()) + File.separator
                                    + UUID.randomUUID().toString().replace("-", "") + "_silence.aac";
                            // Current length of the stitched track, passed as the point from which
                            // silence is appended.
                            long duration = stitchAudio.getDuration();
                            MediaFormat format = null;
                            MediaExtractor extractor = null;
                            try {
                                extractor = new MediaExtractor();
                                extractor.setDataSource(stitchAudio.getAudioPath());
                                // 查找音频轨道
                                for (int i = 0; i < extractor.getTrackCount(); i++) {
                                    if (MediaUtils.isAudioFormat(extractor.getTrackFormat(i))) {
                                        format = extractor.getTrackFormat(i);
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (extractor != null) {
                                    extractor.release();
                                }
                            }
                            // Without an audio format nothing is written, so the stitched track
                            // keeps no silence copy.
                            if (format != null) {
                                MediaUtils.logInfo("SSZMediaStitchVideoProvider", "fillAudioSilence makeSilence");
                                // The stitched audio is first copied to the new file, then padded
                                // with silence up to the camera's silence duration, and only then
                                // recorded on the entity.
                                StickerUtils.writeAudioTrim(stitchAudio.getAudioPath(), silenceAacPath, 0);
                                StickerUtils.appendSilentAac(format, silenceAacPath, duration, silenceAudioDuration);
                                stitchAudio.setSilenceAudioPath(silenceAacPath);
                                stitchAudio.setSilenceAudioDuration(silenceAudioDuration);
                            }
                        }
                    }
                    ((SSZMediaTakeFragment.StitchCallbackImpl) callback).onComplete(silencePath);
                }

                @Override
                public void onSuccess(MusicInfo t) {
                    // Success and failure both copy whatever loudness the analysis left on the
                    // MusicInfo.
                    cameraAudioEntity.setLoudness(t.loudness);
                }

                @Override
                public void onFail(MusicInfo t) {
                    cameraAudioEntity.setLoudness(t.loudness);
                }
            });
        } else {
            ((SSZMediaTakeFragment.StitchCallbackImpl) callback).onComplete(silencePath); // 抽取失败
        }
        // Results go through the callback, so the Callable's return value carries nothing.
        return null;
    }
}
