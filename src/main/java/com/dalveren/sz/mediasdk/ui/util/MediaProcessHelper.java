/*
 * Static helpers for the media editor's export and album selection. exportStickers and
 * buildExportTasks turn an edit entity into ExportMediaConfig clips on a
 * VideoExporter.ExportBuilder. Both use a window that begins at startTime and lasts endTime
 * milliseconds. canPassThroughDirect runs an ordered list of checks, any of which can veto sending
 * the source video out as it is. isMediaSelectable and isTotalDurationValid vet album picks
 * through caller callbacks that supply limits and show toasts, and isTotalDurationValid builds on
 * calculateTotalDuration. The remaining methods are small tools for path lookup, minimum album
 * duration, encoder choice and audio track registration.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils;
import com.dalveren.sz.mediasdk.export.ExportMediaConfig;
import com.dalveren.sz.mediasdk.export.SourceSegment;
import com.dalveren.sz.mediasdk.export.VideoExporter;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediaexport.VertexCoords;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.LogTag;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaMetaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.videorecorder.sniff.MediaSniffer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaProcessHelper {
    /**
     * Adds one clip for each sticker that overlaps the window from startTime to startTime +
     * endTime, so endTime acts as a length here, as in isStickerInRange. Stickers with no set time
     * span cover the whole output, from 0 to endTime.
     */
    public static void exportStickers(MediaEditBottomBarEntity editEntity, long startTime, long endTime, VideoExporter.ExportBuilder buildExportTasks) {
        // Left trim offset. It stays 0 when there is no trimmer or no trim params, and then
        // sticker times are used as stored.
        long fromServer = 0L;
        if (editEntity.getTrimmerEntity() != null && editEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            fromServer = editEntity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
        }
        // The first pass only counts in-range GIF stickers so the second pass can set
        // multithreading. With two or more, every GIF clip gets useMultiThread; with one, it is
        // left off.
        int retryGifStickerCount = 0;
        for (StickerCompressEntity stickerCompressEntity : editEntity.getMediaRenderEntity().getStickerCompressEntityList()) {
            if (stickerCompressEntity.isGif() && isStickerInRange(stickerCompressEntity, startTime, endTime)) {
                retryGifStickerCount++;
            }
        }

        for (StickerCompressEntity stickerCompressEntity : editEntity.getMediaRenderEntity().getStickerCompressEntityList()) {
            if (!isStickerInRange(stickerCompressEntity, startTime, endTime)) continue;
            long stickerStartTime;
            long stickerEndTime;
            // Same unbounded test as isStickerInRange. Bounded stickers are shifted into the
            // trimmed timeline, so a sticker at 5000..8000 with a left trim of 3000 becomes
            // 2000..5000.
            if (stickerCompressEntity.getStartTime() < 0 || stickerCompressEntity.getEndTime() <= 0) {
                stickerEndTime = endTime;
                stickerStartTime = 0L;
            } else {
                stickerStartTime = stickerCompressEntity.getStartTime() - fromServer;
                stickerEndTime = stickerCompressEntity.getEndTime() - fromServer;
            }
            // Expects at least eight floats, read as four x,y corner pairs in order. A shorter
            // array throws ArrayIndexOutOfBoundsException.
            float[] stickerVexArray = stickerCompressEntity.getRealDstPoints();
            VertexCoords vertexBean = new VertexCoords();
            vertexBean.x0 = stickerVexArray[0];
            vertexBean.y0 = stickerVexArray[1];
            vertexBean.x1 = stickerVexArray[2];
            vertexBean.y1 = stickerVexArray[3];
            vertexBean.x2 = stickerVexArray[4];
            vertexBean.y2 = stickerVexArray[5];
            vertexBean.x3 = stickerVexArray[6];
            vertexBean.y3 = stickerVexArray[7];

            ExportMediaConfig config = new ExportMediaConfig();
            config.path = stickerCompressEntity.getPath();
            config.startTimeMillis = stickerStartTime;
            config.endTimeMillis = stickerEndTime;
            config.coordinate = vertexBean;
            if (stickerCompressEntity.isGif()) {
                // gif 贴纸
                config.mediaType = 5;
                config.useMultiThread = retryGifStickerCount > 1;
            } else {
                // 普通贴纸
                config.mediaType = 4;
            }
            buildExportTasks.addClip(config);
        }
    }

    /**
     * Adds the main video clip together with its effects. The clip reads the source from startTime
     * to startTime + endTime and is laid out from 0 to endTime. Transition effects become
     * SourceSegment entries in extra, and magic effects become child configs.
     */
    public static void buildExportTasks(
            MediaEditBottomBarEntity editEntity,
            long startTime,
            long endTime,
            int videoWidth,
            int videoHeight,
            VideoExporter.ExportBuilder buildExportTasks
    ) {
        // 处理转场特效
        List<SourceSegment> segments = new ArrayList<>();
        List<ExportMediaConfig> configs = new ArrayList<>();
        boolean hasTransitionEffect = false;
        // Overlapping transitions are split first. Each piece that lies wholly outside the window
        // is then dropped, and the rest are clamped to it.
        if (editEntity.getTransitionEffectList() != null && editEntity.getTransitionEffectList().size() > 0) {
            List<SSZTransitionEffectData> effectDataList =
                    TransitionEffectUtils.splitOverlappingEffects(editEntity.getTransitionEffectList());
            for (SSZTransitionEffectData transitionEffectData : effectDataList) {
                if (transitionEffectData.getVideoStartMillTime() >= startTime + endTime ||
                        transitionEffectData.getVideoEndMillTime() <= startTime) {
                    continue;
                }

                // Segment times are relative to the window start. Example: window start 2000,
                // length 5000, and an effect on 1000..4000 give segment 0..2000. Because the
                // window starts inside the effect, the effect offset is 1000.
                long videoSegmentStartTime = Math.max(startTime, transitionEffectData.getVideoStartMillTime()) - startTime;
                long videoSegmentEndTime = Math.min(startTime + endTime, transitionEffectData.getVideoEndMillTime()) - startTime;

                long effectSegmentVideoStartTime;
                // When the window begins after the effect starts, the offset is how far into the
                // effect the window begins. Otherwise it is the gap between the effect's video
                // start and its own start time.
                if (startTime > transitionEffectData.getVideoStartMillTime()) {
                    effectSegmentVideoStartTime = startTime - transitionEffectData.getVideoStartMillTime();
                } else {
                    effectSegmentVideoStartTime = transitionEffectData.getVideoStartMillTime() - transitionEffectData.getStartMillTime();
                }

                SSZMediaTemplateRender transitionEffectRender = new SSZMediaTemplateRender();
                // The effect JSON is picked by the edit entity's computed size, while the render
                // size uses the caller's videoWidth and videoHeight.
                transitionEffectRender.setJsonPath(transitionEffectData.getEffectEntity().getEffectJsonPath(
                        editEntity.calculateAndGetVideoWidth(), editEntity.calculateAndGetVideoHeight()));
                transitionEffectRender.setEffectType(1);
                transitionEffectRender.setEffectSize(videoWidth, videoHeight);
                segments.add(new SourceSegment(
                        transitionEffectRender,
                        videoSegmentStartTime,
                        effectSegmentVideoStartTime,
                        videoSegmentEndTime
                ));
                // Any kept segment switches the main clip to mediaType 7 below.
                hasTransitionEffect = true;
            }
        }

        // 处理特效
        SSZMediaMagicEffectEntity magicEffectEntity = editEntity.getMagicEffectEntity();
        if (magicEffectEntity != null) {
            // Only magic modes 1 and 4 produce a child, and other modes add nothing. Both children
            // span 0 to endTime.
            switch (magicEffectEntity.getMagicMode()) {
                case 1:
                    // Mode 1 is skipped entirely while GIF magic is disabled, and when used it
                    // runs single-threaded.
                    if (!MediaUtils.isGifMagicDisabled()) {
                        ExportMediaConfig config = new ExportMediaConfig();
                        config.path = magicEffectEntity.getMagicPath();
                        config.startTimeMillis = 0;
                        config.endTimeMillis = endTime;
                        config.useMultiThread = false;
                        config.mediaType = 6;
                        configs.add(config);
                    }
                    break;
                case 4:
                    ExportMediaConfig config = new ExportMediaConfig();
                    config.path = magicEffectEntity.getMagicPath();
                    config.startTimeMillis = 0;
                    config.endTimeMillis = endTime;
                    config.mediaType = 8;
                    configs.add(config);
                    break;
            }
        }

        // 裁减视频
        ExportMediaConfig config = new ExportMediaConfig();
        config.path = editEntity.getPath();
        config.startTimeMillis = 0;
        config.endTimeMillis = endTime;
        config.clipStartTimeMillis = startTime;
        config.clipEndTimeMillis = startTime + endTime;
        // 7 marks a clip that carries transition segments; 3 marks a plain clip.
        config.mediaType = hasTransitionEffect ? 7 : 3;
        // children 任务
        config.children = configs;
        config.extra = segments;
        buildExportTasks.addClip(config);

        // Without transitions, the magic children are also queued here as clips of their own. With
        // transitions, this method adds them only as children of the main clip.
        if (!hasTransitionEffect) {
            for (ExportMediaConfig child : configs) {
                buildExportTasks.addClip(child);
            }
        }
    }

    // 是否可以透传的判断逻辑
    static public boolean canPassThroughDirect(String videoPath,
                                               MediaEditBottomBarEntity editEntity,
                                               MediaMetaParams mediaMetaParams,
                                               boolean isOriginVideoWithoutAudio) {
        // Checks run in order, and the first one that fails logs its reason and returns false. The
        // method returns true only when every check passes.
        final String TAG = "MediaVideoProcessHelper";
        // Returns false unless the toggle reports this feature as off.
        if (!FeatureToggle2.isFeatureOff("76582c509995ee08bb0e30cc42aa4be400d6873e28df0c942cfab798a676981e")) {
            MediaUtils.logInfo(TAG, "function is disabled, do not perform transparent transmission");
            return false;
        }

        MediaUtils.logInfo(TAG, "canPassThroughDirect: videoPath = " + videoPath);
        // Only container type 0 from the sniffer goes on.
        int containerType = MediaSniffer.sniff(videoPath);
        if (containerType != 0) {
            MediaUtils.logInfo(TAG, "format is not ok, do not perform transparent transmission, containerType = " + containerType);
            return false;
        }

        // Stays false for an empty path, a name with no dot or any exception, and each of those
        // ends the method. "clip.MP4" passes because the comparison ignores case, while "clip.mov"
        // does not.
        boolean isFileTypeOk = false;
        if (!TextUtils.isEmpty(videoPath)) {
            try {
                File file = new File(videoPath);
                String fileName = file.getName();
                int lastDotIndex = fileName.lastIndexOf(".");
                if (lastDotIndex >= 0) {
                    String extensionName = fileName.substring(lastDotIndex + 1);
                    MediaUtils.logInfo(TAG, "get extension name: extensionName = " + extensionName);
                    isFileTypeOk = "mp4".equalsIgnoreCase(extensionName);
                } else {
                    MediaUtils.logInfo(TAG, "no dot");
                }
            } catch (Throwable e) {
                MediaUtils.logError(TAG, "fail to get file type", e);
            }
        }

        if (!isFileTypeOk) {
            MediaUtils.logInfo(TAG, "format is not ok, do not perform transparent transmission, containerType = " + containerType);
            return false;
        }

        MediaUtils.logInfo(TAG, "video bitrate = " + mediaMetaParams.getVideoBitrate() + " originVideoWithoutAudio = " + isOriginVideoWithoutAudio);
        // Limits are strict: a bitrate of exactly 6200, or a side of exactly 2048, already
        // rejects.
        if (mediaMetaParams.getVideoBitrate() >= 6200) {
            MediaUtils.logInfo(TAG, "bitrate not ok, do not perform transparent transmission: bitrate = " + mediaMetaParams.getVideoBitrate());
            return false;
        }

        // 宽高过大，不透传
        int videoWidth = mediaMetaParams.getMediaWidth();
        int videoHeight = mediaMetaParams.getMediaHeight();
        MediaUtils.logInfo(TAG, "video width = " + videoWidth + ", height = " + videoHeight);
        if (videoWidth >= 2048 || videoHeight >= 2048) {
            MediaUtils.logInfo(TAG, "size not ok, do not perform transparent transmission: " + videoWidth + "*" + videoHeight);
            return false;
        }

        // 有裁剪时候，不透传
        if (mediaMetaParams.getStartClipTime() > 0) {
            MediaUtils.logInfo(TAG, "has startClipTime, do not perform transparent transmission, startClipTime = " + mediaMetaParams.getStartClipTime());
            return false;
        }
        if (mediaMetaParams.getEndClipTime() < mediaMetaParams.getVideoDuration()) {
            MediaUtils.logInfo(TAG, "has endClipTime, do not perform transparent transmission, endClipTime = " + mediaMetaParams.getEndClipTime() + " --- duration = " + mediaMetaParams.getVideoDuration());
            return false;
        }

        // 有转场，不透传
        if (editEntity.getTransitionEffectList() != null &&
                editEntity.getTransitionEffectList().size() > 0) {
            MediaUtils.logInfo(TAG, "has transitionEffectList, do not perform transparent transmission");
            return false;
        }

        // 有特效，不透传
        SSZMediaMagicEffectEntity magicEffectEntity = editEntity.getMagicEffectEntity();
        if (magicEffectEntity != null) {
            int effectMode = magicEffectEntity.getMagicMode();
            // These are the same two magic modes that buildExportTasks turns into clips.
            if (effectMode == 1 ||
                    effectMode == 4) {
                MediaUtils.logInfo(TAG, "has effect, do not perform transparent transmission: effectMode = " + effectMode);
                return false;
            }
        }

        // 有贴纸，不透传
        if (editEntity.getMediaRenderEntity() != null &&
                editEntity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
            MediaUtils.logInfo(TAG, "has sticker, do not perform transparent transmission");
            return false;
        }

        // 有配音，不透传
        List<SSZMediaVoiceoverData> voiceoverList = editEntity.getVoiceoverList();
        if (voiceoverList != null && voiceoverList.size() > 0) {
            MediaUtils.logInfo(TAG, "has voice over, do not perform transparent transmission");
            return false;
        }

        // 二改时，有原声，不保留，不透传
        if (editEntity.isUseVideoSound() && !editEntity.isKeepVideoSound()) {
            MediaUtils.logInfo(TAG, "not keep original sound, do not perform transparent transmission");
            return false;
        }

        // 音频开关被禁用，不透传
        if (editEntity.isMute()) {
            MediaUtils.logInfo(TAG, "sound is disabled, do not perform transparent transmission");
            return false;
        }

        // 配乐，不透传
        MusicInfo musicInfo = editEntity.getMusicInfo();
        if (musicInfo != null && musicInfo.musicPath != null) {
            MediaUtils.logInfo(TAG, "has music info, do not perform transparent transmission: music path = " + musicInfo.musicPath);
            return false;
        }

        // 有变调，不透传
        int voiceEffectType = editEntity.getVoiceEffectType();
        if (voiceEffectType != 0) {
            MediaUtils.logInfo(TAG, "has voice effect, do not perform transparent transmission, voiceEffectType = "  + voiceEffectType);
            return false;
        }

        // 有拼接，不透传
        if (editEntity.getStitchAudioEntity() != null &&
                editEntity.getStitchAudioEntity().getStitchAudio() != null) {
            MediaUtils.logInfo(TAG, "has stitch, do not perform transparent transmission");
            return false;
        }

        // 音量不为1，不透传
        if (editEntity.getVolume() != 1) {
            MediaUtils.logInfo(TAG, "the volume is not ok, do not perform transparent transmission: volume = " + editEntity.getVolume());
            return false;
        }

        // 编码格式为 h265，不透传
        if (!TextUtils.isEmpty(videoPath)) {
            boolean isHevc = false;
            MediaExtractor extractor = null;
            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(videoPath);
                int videoTrackIndex = MediaUtils.selectVideoTrack(extractor);
                if (videoTrackIndex >= 0) {
                    MediaFormat trackFormat = extractor.getTrackFormat(videoTrackIndex);
                    if (trackFormat != null && "video/hevc".equalsIgnoreCase(trackFormat.getString("mime"))) {
                        isHevc = true;
                    }
                }
            } catch (Exception e) {
                // 读取失败时按非 h265 处理
            } finally {
                // The extractor is released on every path. A read failure leaves isHevc false, so
                // this check then passes.
                if (extractor != null) {
                    extractor.release();
                }
            }
            if (isHevc) {
                MediaUtils.logInfo(TAG, "the encoding format is h265, do not perform transparent transmission: videoPath = " + videoPath);
                return false;
            }
        }

        return true;
    }

    /**
     * Linear scan that returns the index of the first entry whose path equals path, skipping
     * entries with empty paths. It returns -1 for a null list or when nothing matches, including a
     * null path.
     */
    static public int indexOfMediaByPath(List<SSZLocalMedia> data, String path) {
        if (data == null) {
            return -1;
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(data.get(i).getPath())) {
                continue;
            }
            if (data.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Videos add their own duration and every other entry adds defImageDuration, so one 4000 ms
     * video and two images at 3000 give 10000. A null or empty list gives 0.
     */
    static public long calculateTotalDuration(List<SSZLocalMedia> dataList, long defImageDuration) {
        if (dataList == null) {
            return 0;
        }
        long duration = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isVideo()) {
                duration += dataList.get(i).getDuration();
            } else {
                duration += defImageDuration;
            }
        }
        return duration;
    }

    /**
     * Falls back to 3000 when the config or its album config is null.
     */
    static public long getAlbumMinDuration(SSZMediaGlobalConfig globalConfig) {
        if (globalConfig != null &&
                globalConfig.getAlbumConfig() != null) {
            return globalConfig.getAlbumConfig().getMinDuration();
        } else {
            MediaUtils.logInfo("MultipleVideoUtil", "getMinDuration from AlbumConfig Failed");
            return 3000;
        }
    }

    /**
     * Stops at the first failing check. After the null check, each failure shows a toast through
     * callback, except an unrecognised video type, which rejects silently. The checks run as file
     * existence, count limit, video format, duration, file size, then aspect ratio.
     */
    static public boolean isMediaSelectable(int dataSize, SSZLocalMedia media, MultipleVideoLimitCallback callback) {
        if (media == null) {
            return false;
        }
        File file = new File(media.getPath());
        if (!file.exists()) {
            callback.showToast(AppKitTools.getString(R.string.media_sdk_toast_file_deleted));
            return false;
        }
        // dataSize counts media already chosen, so with the limit of 15 a sixteenth pick is
        // refused.
        if (!callback.isMediaCountUnlimited() && dataSize >= 15) {
            callback.showToast(AppKitTools.getFormattedString(R.string.media_sdk_toast_upload_medialimit, 15));
            return false;
        }
        // A video is media whose picture type starts with "video". Only videos go through the
        // format, duration and ratio checks.
        boolean isVideo = media.getPictureType().startsWith("video");
        if (isVideo) {
            switch (StickerUtils.detectMediaType(media.getPath())) {
                case 1:
                    break;
                case 2:
                    callback.showToast(AppKitTools.getString(R.string.media_sdk_toast_video_format));
                    return false;
                case 3:
                    callback.showToast(AppKitTools.getString(R.string.media_sdk_toast_video_abnormal_format));
                    return false;
                default:
                    return false;
            }
        }
        if (isVideo) {
            // Allowed durations run from 1000 to 600000 ms inclusive, and the toast states them as
            // 1 and 600 seconds.
            if (media.getDuration() < 1000L ||
                    media.getDuration() > 600000L) {
                callback.showToast(AppKitTools.getFormattedString(R.string.media_sdk_toast_multiple_video_durationlimit,
                        1L,
                        600L));
                return false;
            }
        }
        int limitSize = callback.getMaxVideoSize();
        // The size limit applies only when getMediaType returns 2 and the callback gives a
        // positive limit. That limit is compared against the file size in megabytes.
        if (MediaSdkConfig.getMediaType(media.getPictureType()) == 2 && limitSize > 0) {
            long mediaSize = MediaUtils.getFileSizeMb(media.getPath());
            if (mediaSize > limitSize) {
                callback.showToast(AppKitTools.getFormattedString(R.string.media_sdk_toast_video_maxsize, limitSize));
                return false;
            }
        }
        // While the callback blocks abnormal ratios, every video is refused here; the media's own
        // ratio is not examined.
        if (isVideo && callback.isAbnormalRatioBlocked()) {
            callback.showToast(AppKitTools.getString(R.string.media_sdk_toast_video_abnormal_ratio));
            return false;
        }
        return true;
    }

    /**
     * Images count at the callback's minimum duration, so a single image exactly meets it. Valid
     * totals run from that minimum to 600000 ms inclusive, and a null or empty list fails without
     * a toast. The toast shows the minimum in whole seconds, so 3500 ms shows as 3.
     */
    static public boolean isTotalDurationValid(List<SSZLocalMedia> dataList, MultipleVideoDurationCallback callback) {
        if (dataList == null || dataList.size() == 0) {
            return false;
        }
        long totalDuration = MediaProcessHelper.calculateTotalDuration(dataList, callback.getMinDuration());
        long minDuration = callback.getMinDuration();
        if (totalDuration < minDuration || totalDuration > 600000L) {
            callback.showToast(AppKitTools.getFormattedString(R.string.media_sdk_toast_multiple_video_durationlimit,
                    minDuration / 1000,
                    600L));
            return false;
        }
        return true;
    }

    /**
     * Stickers with a negative start or a non-positive end are treated as always shown. Other
     * stickers must overlap the open window from startTime to startTime + endTime, so a sticker
     * ending at 2000 misses a window that starts at 2000.
     */
    public static boolean isStickerInRange(StickerCompressEntity sticker, long startTime, long endTime) {
        if (sticker.getStartTime() < 0 || sticker.getEndTime() <= 0) {
            return true;
        }
        return sticker.getStartTime() < startTime + endTime &&
                sticker.getEndTime() > startTime;
    }

    // 宽高过小，或 MTK 平台 CPU 频率较低时返回 true
    public static boolean isSoftwareEncodeRequired(int w, int h) {
        boolean bMTK;
        // matches needs the whole hardware string to fit the pattern, so "mt6765" counts but
        // "mt6765v" does not.
        if (Build.HARDWARE.matches("mt[0-9]*")) {
            bMTK = true;
            MediaUtils.logInfo(LogTag.TAG, "MediaTek platform");
        } else {
            bMTK = false;
        }

        final String TAG =  "MediaVideoProcessHelper";
        boolean res = false;
        MediaUtils.logInfo(TAG, " bMTK: " + bMTK);
        // A side below 256 alone forces software encoding. The CPU frequency is read only on
        // MediaTek hardware, and otherwise the result stays false.
        if (w < 256 || h < 256) {
            res = true;
        } else if (bMTK) {

            long freq = CpuUtils.getMaxCpuFreq(MediaSDKSupportLibrary.get().getApplicationContext());
            if (freq < 400) {
                res = true;
            }
        }

        return res;
    }

    public static void addAudioTrack(MediaEditBottomBarEntity editBottomBarEntity,
                                     String path,
                                     String key) {
        // Does nothing for an empty path. Otherwise it reads the file's duration and bitrate and
        // stores the track under key.
        if (!TextUtils.isEmpty(path)) {
            SSZMediaAudioTrackModel audioTrackModel = new SSZMediaAudioTrackModel(path, MediaUtils.getAudioDuration(path));
            audioTrackModel.setAudioBitRate(MediaUtils.getAudioBitrate(path));
            editBottomBarEntity.getAudioTrackMap().put(key, audioTrackModel);
        }
    }
}
