/*
 * Builds the audio tracks for an edited video on a worker thread and stores them in the edit
 * entity's audio-track map. call() runs three phases in order. First comes a background track:
 * either trimmed, looped local music, optionally prefixed with silence, or the source video's own
 * audio extracted into the entity's original-audio path. Next, the clipped original sound is cut
 * when it is kept with a nonzero volume. Last, one voiceover file is stitched from the clips and
 * silent gaps across the trimmed window. The edit entity is the shared state: each phase reads its
 * settings from it and writes file paths and models back. A compress report is then sent and the
 * holder is told the work has finished.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.data.MediaVoiceTrimmerInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressTaskInfo;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoTaskHolder;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MediaDirs;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The result is always null; the outcome is delivered through changes to editEntity and through
 * listener.onProcessComplete.
 */
public class AudioTrackProcessTask implements Callable<Object> {
    /**
     * Checked for an audio track to choose the background branch, used as the extraction source
     * when there is no music, and used as the fallback file for reading an AAC format when no
     * original-audio file exists.
     */
    public final String videoPath;
    /**
     * Mutable edit state read for music, trim, clip, voiceover and volume settings; call() writes
     * the resulting paths and SSZMediaAudioTrackModel entries back into it.
     */
    public final MediaEditBottomBarEntity editEntity;
    /**
     * Only read when the report info is built at the end; the startTime and endTime locals
     * declared inside the original-sound and voiceover blocks shadow these fields and leave them
     * unchanged.
     */
    public final long startTime;
    public final long endTime;
    public final CompressResultEntity reportEntity;
    /**
     * Notified once, at the very end of call(); if any earlier step throws, the exception leaves
     * call() and no notification is made.
     */
    public final CompressVideoTaskHolder listener;

    public AudioTrackProcessTask(String videoPath, MediaEditBottomBarEntity editEntity, long startTime, long endTime, CompressResultEntity reportEntity, CompressVideoTaskHolder listener) {
        this.videoPath = videoPath;
        this.editEntity = editEntity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reportEntity = reportEntity;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        // startProcessTime times the whole call, while audioSplitStartTime times only the
        // background phase, whose duration goes into the report.
        long startProcessTime = System.currentTimeMillis();
        boolean hasAudioTrack = false;
        boolean splitedOk = false;
        long audioSplitStartTime = System.currentTimeMillis();
        // Probed up front, but it only matters when no music is selected, where it decides whether
        // the video's own audio is extracted.
        boolean videoHasAudio = MediaUtils.hasAudioTrack(videoPath);
        // A local music pick takes this branch. A non-local pick matches neither branch, leaves
        // hasAudioTrack false, and so clears the original-audio path below.
        if (editEntity.getMusicInfo() != null && editEntity.getMusicInfo().isLocalMusic) {
            //分离本地音乐音频音轨
            String compressAudioPath = "";
            String musicPath = "";

            hasAudioTrack = true;
            // A negative trim start is clamped to 0 before the offset is added, and the sum is
            // clamped again so the transcode never starts before the file begins.
            long musicStartTime = editEntity.getMusicInfo().getTrimStartTime() <= 0 ? 0 : editEntity.getMusicInfo().getTrimStartTime();
            long musicTrimOffsetTime = editEntity.getMusicInfo().getMusicTrimOffsetTime();
            long videoMusicTimeDiff = 0;
            if (editEntity.getMusicInfo().trimAudioParams != null && editEntity.getTrimmerEntity() != null) {
                // How far into the trimmed video the music begins; it stays 0 unless both the trim
                // parameters and the trimmer exist, and it becomes the leading silence length.
                videoMusicTimeDiff = editEntity.getMusicInfo().trimAudioParams.getMusicPlayTimeOffsetVideo() - editEntity.getTrimmerEntity().getVideoStartTime();
            }
            long musicPlayTime = editEntity.getRealMusicPlayTime();

            musicStartTime += musicTrimOffsetTime;
            musicStartTime = musicStartTime <= 0 ? 0 : musicStartTime;
            // Length of the first pass, from the shifted start to the trim end. Example: trim
            // 2000..10000 ms, offset 0, trim time 8000 and play time 30000 give a first pass of
            // 8000.
            long musicFirstPlayTime = editEntity.getMusicInfo().getTrimEndTime() - musicStartTime;
            long musicCyclesCount;
            long musicLastPlayTime;
            // When the first pass alone covers the play time, nothing is looped.
            if (musicFirstPlayTime >= musicPlayTime) {
                musicCyclesCount = 0;
                musicLastPlayTime = 0;
            } else {
                // The remaining play time is filled with whole loops of the trimmed length plus a
                // shorter tail; in the example, 22000 ms left gives 2 full cycles and a 6000 ms
                // tail. getTrimTime() must be nonzero here, since integer division by zero throws
                // ArithmeticException.
                musicCyclesCount = (musicPlayTime - musicFirstPlayTime) / editEntity.getMusicInfo().getTrimTime();
                musicLastPlayTime = (musicPlayTime - musicFirstPlayTime) % editEntity.getMusicInfo().getTrimTime();
            }
            MediaUtils.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 分离本地音乐音频音轨"
                    + " musicPlayTime=" + musicPlayTime
                    + " ，musicStartTime=" + musicStartTime
                    + " ，musicFirstPlayTime=" + musicFirstPlayTime
                    + " ，musicCyclesCount=" + musicCyclesCount
                    + " ，musicLastPlayTime=" + musicLastPlayTime);

            long musicSlientDuration = videoMusicTimeDiff;
            // With no music play time, the whole trimmed video length becomes silence instead of
            // the music delay.
            if (musicPlayTime <= 0 && editEntity.getTrimmerEntity() != null) {
                musicSlientDuration = editEntity.getTrimmerEntity().getVideoEndTime() - editEntity.getTrimmerEntity().getVideoStartTime();
            }
            if (musicPlayTime > 0) {
                //1.分离出切割的音乐文件，存到 编辑配置中
                if (editEntity.getMusicInfo() != null && !TextUtils.isEmpty(editEntity.getMusicInfo().musicPath)) {
                    if (musicPlayTime > 0) {
                        compressAudioPath = editEntity.getOriginalVideoAudioPath();
                        musicPath = editEntity.getMusicInfo().musicPath;
                        // Writes the first pass into the original-audio path, which becomes the
                        // background track file. The end argument is the start plus the shorter of
                        // the first pass and the play time, so a first pass longer than the play
                        // time is cut to it.
                        splitedOk = StickerUtils.transcodeAudio(musicPath, compressAudioPath, musicStartTime, musicStartTime + Math.min(musicFirstPlayTime, musicPlayTime));
                    }
                }

                //2.更新最终展示的音频音轨
                //2.1 配乐未填满视频，循环追加裁剪后音频
                if (splitedOk && (musicCyclesCount > 0 || musicLastPlayTime > 0)) {
                    // Loops are only appended after the first pass was written, so the appended
                    // pieces follow existing audio.
                    if (musicCyclesCount > 0) {
                        // Appends the full trimmed length musicCyclesCount times and then the tail
                        // once, so first pass, loops and tail add up to musicPlayTime.
                        StickerUtils.verifyMusicTrim(editEntity, musicCyclesCount, editEntity.getMusicInfo().getTrimTime());
                    }
                    if (musicLastPlayTime > 0) {
                        StickerUtils.verifyMusicTrim(editEntity, 1, musicLastPlayTime);
                    }
                }

            } else {
                // No play time means no music file was written, so no local music track is
                // registered below, even if silence is still produced.
                splitedOk = false;
            }

            // Silence is prepended by writing it into a fresh temp AAC, appending the existing
            // audio after it, and moving the result over the original-audio path.
            if (musicSlientDuration > 0) {
                //把音乐向前填充静音 (扒出音乐文件的基础的信息)
                MediaSDKSupportLibrary.get().getApplicationContext();
                String cacheDir = MediaDirs.getPrdDir(editEntity.getJobId());
                String tmpDir = new File(cacheDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();

                // The silence format comes from the original-audio file when it exists, otherwise
                // from the video, so the silence matches the music's encoding where possible.
                String musicFileTmpPath = videoPath;
                String sourceOriginMusicFilePath = editEntity.getOriginalVideoAudioPath();
                File musicFile = new File(sourceOriginMusicFilePath);
                if (musicFile.exists()) {
                    musicFileTmpPath = sourceOriginMusicFilePath;
                }
                if (!TextUtils.isEmpty(musicFileTmpPath)) {
                    MediaFormat format = StickerUtils.getAudioFormat(musicFileTmpPath);
                    File tmpMusic = new File(tmpDir);

                    if (!tmpMusic.exists()) {
                        try {
                            tmpMusic.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Skipped when the temp file could not be created or no audio format could be
                    // read, which leaves the original file untouched.
                    if (tmpMusic.exists() && format != null) {
                        StickerUtils.appendSilentAac(format, tmpDir, 0, musicSlientDuration);

                        boolean needMergeSlientMusic = true;
                        if (musicFile.exists()) {
                            MediaUtils.logInfo("SSZMediaCompressAudioUtils", "fillAudioInfoInFrontSilence musicFile.exists() = " + musicFile.exists());
                            // The result of this copy decides whether the temp file replaces the
                            // original; a failed copy keeps the original. When no original exists,
                            // the pure-silence file is moved in.
                            needMergeSlientMusic = StickerUtils.copyFile(tmpDir, sourceOriginMusicFilePath);
                        }
                        MediaUtils.logInfo("SSZMediaCompressAudioUtils", "fillAudioInfoInFrontSilence needMerge = " + needMergeSlientMusic);
                        if (needMergeSlientMusic) {
                            if (musicFile.exists()) {
                                // The original is deleted first so the rename onto the same path
                                // can proceed.
                                if (musicFile.delete()) {
                                    MediaUtils.logInfo("SSZMediaCompressAudioUtils", "File delete Success.");
                                } else {
                                    MediaUtils.logInfo("SSZMediaCompressAudioUtils", "File delete Failed.");
                                }
                            }
                            tmpMusic.renameTo(new File(sourceOriginMusicFilePath));
                        }
                    }
                }
            }


            MediaUtils.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 分离本地音乐音频音轨 aacPath=" + editEntity.getOriginalVideoAudioPath() + " ，splitedOk=" + splitedOk);
            // Registers the file under the local music key only when the first transcode
            // succeeded.
            if (splitedOk) {
                MediaProcessHelper.addAudioTrack(editEntity, editEntity.getOriginalVideoAudioPath(), "local_music_audio_track");
            }

        } else if (editEntity.getMusicInfo() == null && videoHasAudio) {
            //分离压缩后视频音频音轨
            hasAudioTrack = true;
            String compressAudioPath = "";
            MediaSDKSupportLibrary.get().getApplicationContext();
            compressAudioPath = new File(MediaDirs.getPrdDir(editEntity.getJobId()), UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
            // Always true in this branch, so the random path computed just above is replaced and
            // the extraction targets the original-audio path.
            if (editEntity.getMusicInfo() == null) {
                compressAudioPath = editEntity.getOriginalVideoAudioPath();
            }
            // Extracts the compressed video's audio from offset 0, which is the whole track.
            splitedOk = StickerUtils.writeAudioTrim(videoPath, compressAudioPath, 0L);
            MediaUtils.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 分离压缩后视频音频音轨 aacPath=" + compressAudioPath + " ，splitedOk=" + splitedOk);
            if (splitedOk) {
                MediaProcessHelper.addAudioTrack(editEntity, compressAudioPath, "compress_video_audio_track");
            }
        }
        // Without a background track the path is blanked, so later steps do not pick up an old
        // file.
        if (!hasAudioTrack) {
            editEntity.setOriginalVideoAudioPath("");
        }
        long audioSplitDuration = System.currentTimeMillis() - audioSplitStartTime;

        //分离原视频单独抽离音轨
        if (editEntity.isKeepVideoSound() && editEntity.getVolume() > 0) {
            // Original sound runs only when it is kept with a positive volume and the source path
            // is set, whatever the background result was.
            String path = editEntity.getPath();
            if (!TextUtils.isEmpty(path)) {
                String musicPath = path;
                long startTime = editEntity.getStartClipTime();
                // Clip window of the source, in the entity's own time base; this local startTime
                // shadows the field.
                long duration = editEntity.getEndClipTime() - startTime;

                //1.分离出切割的音频文件
                MediaSDKSupportLibrary.get().getApplicationContext();
                String cacheDir = MediaDirs.getPrdDir(editEntity.getJobId());
                String aacPath = new File(cacheDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
                // Cut into a fresh random .aac in the job's output dir, so it never overwrites the
                // background file.
                boolean originalSplitedOk = StickerUtils.transcodeAudio(musicPath, aacPath, startTime, duration);
                MediaUtils.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 把原视频单独抽离音轨 aacPath=" + aacPath + " ，splitedOk=" + originalSplitedOk);
                if (originalSplitedOk) {
                    if (!TextUtils.isEmpty(aacPath)) {
                        //原始视频音轨补充静音
                        long audioDuration = 0;
                        MediaExtractor extractor = null;
                        MediaFormat format = null;
                        try {
                            extractor = new MediaExtractor();
                            extractor.setDataSource(aacPath);
                            // only the first audio track is used
                            for (int i = 0; i < extractor.getTrackCount(); i++) {
                                // Reads the duration of the first audio track only, converting
                                // microseconds to milliseconds; a missing key or any extractor
                                // error leaves audioDuration at 0.
                                if (MediaUtils.isAudioFormat(extractor.getTrackFormat(i))) {
                                    format = extractor.getTrackFormat(i);
                                    extractor.selectTrack(i);
                                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                                        audioDuration = TimeUnit.MICROSECONDS.toMillis(format.getLong(MediaFormat.KEY_DURATION));
                                    }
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
                        // A non-positive configured minimum means no padding.
                        long minDuration = 0;
                        if (editEntity.getVideoMinDuration() > 0) {
                            minDuration = editEntity.getVideoMinDuration();
                        }
                        // Pads silence from the audio's end up to the minimum; for example, 3200
                        // ms of audio with a 5000 ms minimum gets silence from 3200 to 5000.
                        // audioDuration is above 0 only when an audio track was found, so format
                        // is set whenever this runs.
                        if (audioDuration > 0 && audioDuration < minDuration) {
                            MediaUtils.logInfo("MediaVideoProcessHelper", "原始视频音轨补充静音，audioDuration=" + audioDuration + " ，minDuration=" + minDuration);
                            StickerUtils.appendSilentAac(format, aacPath, audioDuration, minDuration);
                        }
                    }

                    // Duration and bitrate are re-read from the file after any padding.
                    SSZMediaAudioTrackModel audioTrackModel = new SSZMediaAudioTrackModel(aacPath, MediaUtils.getAudioDuration(aacPath));
                    audioTrackModel.setAudioBitRate(MediaUtils.getAudioBitrate(aacPath));
                    editEntity.getAudioTrackMap().put("original_video_audio_track", audioTrackModel);
                }
            }
        }

        //配音
        if (editEntity != null && editEntity.getVoiceoverList() != null && editEntity.getVoiceoverList().size() > 0) {
            // All voiceover clips are flattened into one AAC that covers the video window, with
            // silence between clips.
            long voiceOverStartTime = System.currentTimeMillis();
            MediaSDKSupportLibrary.get().getApplicationContext();
            String cacheDir = MediaDirs.getPrdDir(editEntity.getJobId());
            MediaSDKSupportLibrary.get().getApplicationContext();
            String tmpCacheDir = MediaDirs.getTmpDir(editEntity.getJobId());
            // The merged file starts empty, and each clip or silent gap is appended to it in
            // window order.
            String path = new File(cacheDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
            File file = new File(path);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A sorted copy, so the entity's list keeps its order; the loop's early break assumes
            // the clips come in start-time order.
            ArrayList<SSZMediaVoiceoverData> voiceOverDataList = new ArrayList<>(editEntity.getVoiceoverList());
            Collections.sort(voiceOverDataList, new VoiceoverStartTimeComparator());
            MediaFormat format = null;
            // The silence format is taken from the first usable clip, one with a path and a
            // positive end; if none qualifies, format stays null.
            for (SSZMediaVoiceoverData voiceoverData : voiceOverDataList) {
                if (TextUtils.isEmpty(voiceoverData.getPath())) {
                    continue;
                }
                if (voiceoverData.getEndMillTime() <= 0) {
                    continue;
                }
                format = StickerUtils.getAudioFormat(voiceoverData.getPath());
                break;
            }

            long videoDuration = editEntity.getDuration();
            long startTime = 0;
            long endTime = videoDuration;
            // The trimmer window replaces the full 0..duration window only when its end is
            // positive.
            if (editEntity.getTrimmerEntity() != null && editEntity.getTrimmerEntity().getVideoEndTime() > 0) {
                startTime = editEntity.getTrimmerEntity().getVideoStartTime();
                endTime = editEntity.getTrimmerEntity().getVideoEndTime();
            }
            MediaUtils.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver videoStartTime=" + startTime + " ," + "videoEndTime=" + endTime);
            //生成MediaVoiceTrimmerInfo集合
            ArrayList<MediaVoiceTrimmerInfo> voiceTrimmerInfoList = new ArrayList<>();
            // Marks how far the merged timeline is filled. Example: window 1000..5000 and clips
            // 0..2000, 3000..4000, 4500..6000 give clip part 1000..2000, silence 2000..3000, clip
            // 3000..4000, silence 4000..4500, then the first 500 ms of the last clip, ending at
            // 5000.
            long currentStartTime = startTime;
            boolean hasVoiceOver = false;
            for (SSZMediaVoiceoverData voiceoverData : voiceOverDataList) {
                long voiceStartTime = voiceoverData.getStartMillTime();
                long voiceEndTime = voiceoverData.getEndMillTime();
                MediaUtils.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateVoiceTrimmerInfos startMillTime=" + voiceStartTime + " ," + "endMillTime=" + voiceEndTime);
                //1.时间在片段范围内 ，直接截取 作用范围：继续
                //2.首段开始 ，结尾在长度范围内，截取开始
                //3.中间段开始 ，结尾在长度范围内，截取一整段
                //4.中间段开始 ，结尾超过长度范围，截取到截取最后
                //5.首段开始，结尾超过长度范围，取截取最后
                //6.完全超过视频片段长度，舍弃 作用范围：结束
                if (voiceEndTime <= startTime) {
                    // A clip ending at or before the window start contributes nothing.
                    continue;
                } else {
                    if (voiceStartTime > endTime) {
                        // A clip starting after the window end stops the scan, since later sorted
                        // clips start even later.
                        break;
                    } else {
                        // A clip fully inside the window gets silence for any gap since the last
                        // clip, then is used whole; a clip starting before currentStartTime gets
                        // no gap.
                        if (voiceStartTime >= startTime && voiceEndTime <= endTime) {
                            if (voiceStartTime > currentStartTime) {
                                StickerUtils.addVoiceTrimmerInfo(voiceTrimmerInfoList, currentStartTime, voiceStartTime);
                            }
                            voiceTrimmerInfoList.add(new MediaVoiceTrimmerInfo(voiceoverData.getPath(), true, voiceStartTime, voiceEndTime));
                        } else {
                            if (voiceStartTime < startTime && voiceEndTime <= endTime) {
                                // A clip starting before the window is transcoded from offset
                                // startTime - voiceStartTime to its end and placed at
                                // startTime..voiceEndTime; no gap silence is added for it.
                                StickerUtils.transcodeVoiceover(tmpCacheDir, voiceoverData, voiceTrimmerInfoList, startTime, voiceEndTime, startTime - voiceStartTime, startTime - voiceStartTime + (voiceEndTime - startTime));
                            } else {
                                if (voiceStartTime >= startTime && voiceEndTime > endTime) {
                                    if (voiceStartTime > currentStartTime) {
                                        StickerUtils.addVoiceTrimmerInfo(voiceTrimmerInfoList, currentStartTime, voiceStartTime);
                                    }
                                    // A clip running past the window end is cut to its first
                                    // endTime - voiceStartTime ms, and nothing after it can fit,
                                    // so the loop ends.
                                    StickerUtils.transcodeVoiceover(tmpCacheDir, voiceoverData, voiceTrimmerInfoList, voiceStartTime, endTime, 0, endTime - voiceStartTime);
                                    currentStartTime = endTime;
                                    hasVoiceOver = true;
                                    break;
                                } else if (voiceStartTime < startTime && voiceEndTime > endTime) {
                                    // A clip spanning the whole window keeps only its middle, from
                                    // offset startTime - voiceStartTime, for endTime - startTime
                                    // ms.
                                    StickerUtils.transcodeVoiceover(tmpCacheDir, voiceoverData, voiceTrimmerInfoList, startTime, endTime, startTime - voiceStartTime, startTime - voiceStartTime + (endTime - startTime));
                                    currentStartTime = endTime;
                                    hasVoiceOver = true;
                                    break;
                                } else {
                                    // Not reached for any clip that overlaps the window; such a
                                    // clip is skipped.
                                    continue;
                                }
                            }
                        }
                        // Reached after the two cases that do not break; the timeline is now
                        // filled up to this clip's end.
                        hasVoiceOver = true;
                        currentStartTime = voiceEndTime;
                    }
                }
            }
            MediaUtils.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateVoiceTrimmerInfos hasVoiceOver=" + hasVoiceOver);
            if (hasVoiceOver) {
                // Trailing silence makes the merged file reach the window end.
                if (currentStartTime < endTime) {
                    StickerUtils.addVoiceTrimmerInfo(voiceTrimmerInfoList, currentStartTime, endTime);
                }
            } else {
                // With no clip in the window, no voiceover track is registered.
                voiceTrimmerInfoList.clear();
            }
            if (voiceTrimmerInfoList.size() > 0) {
                //合成最终文件
                boolean allMergeSuccess = true;
                for (MediaVoiceTrimmerInfo voiceInfo : voiceTrimmerInfoList) {
                    MediaUtils.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver " + voiceInfo.toString());
                    if (voiceInfo.isVoiceOver()) {
                        // Appends the clip's audio onto the merged file; any failed append marks
                        // the whole voiceover as failed.
                        boolean mergeAACFileSuccess = StickerUtils.copyFile(path, voiceInfo.getPath());
                        if (!mergeAACFileSuccess) {
                            allMergeSuccess = false;
                        }
                    } else {
                        // Silent gaps use the format from the first usable clip, and their outcome
                        // does not affect allMergeSuccess.
                        StickerUtils.appendSilentAac(format, path, 0, voiceInfo.getPlayTime());
                    }
                }
                SSZMediaAudioTrackModel audioTrackModel;
                if (allMergeSuccess) {
                    audioTrackModel = new SSZMediaAudioTrackModel(path, MediaUtils.getAudioDuration(path));
                    // The bitrate is read from the merged voiceover file.
                    audioTrackModel.setAudioBitRate(MediaUtils.getAudioBitrate(path));
                    editEntity.getAudioTrackMap().put("voice_over_audio_track", audioTrackModel);
                } else {
                    // On failure an empty model with ret -1 still takes the voiceover key, so
                    // readers see a failed track rather than no track.
                    audioTrackModel = new SSZMediaAudioTrackModel();
                    audioTrackModel.setRet(-1);
                    editEntity.getAudioTrackMap().put("voice_over_audio_track", audioTrackModel);
                }
                MediaUtils.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver SSZMediaAudioTrackModel=" + (audioTrackModel != null ? audioTrackModel.toString() : "null"));
            } else {
                MediaUtils.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver not vaild!");
            }

            long voiceOverProcessTime = System.currentTimeMillis() - voiceOverStartTime;
            MediaUtils.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver processTime=" + voiceOverProcessTime);
        }

        SSZMediaGeneralConfig config = StickerUtils.getGeneralConfig(editEntity.getJobId());
        // Uses the constructor's startTime and endTime fields, not the block locals; splitedOk and
        // hasAudio describe only the background phase.
        CompressTaskInfo info = new CompressTaskInfo((System.currentTimeMillis() - startTime), endTime, audioSplitDuration, startTime, "editpage", splitedOk);
        info.hasAudio = hasAudioTrack;
        StickerUtils.reportCompressDetail(editEntity.getJobId(), config, editEntity, reportEntity, info);
        long processAudioTime = System.currentTimeMillis() - startProcessTime;
        MediaUtils.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 所有音轨处理时长 time=" + processAudioTime);

        // Always passes 0 once all phases have run, whether or not single tracks succeeded;
        // per-track failures show only in the audio track map, the logs and the report.
        listener.onProcessComplete(0);
        return null;
    }
}
