package com.dalveren.sz.mediasdk;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.application.AppInfo;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;
import com.dalveren.sz.mediasdk.editpage.entity.SSZAudioAttributeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.magic.MagicEffectBuildInConfig;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.manager.MusicListLoader;
import com.dalveren.sz.mediasdk.media.MediaInfoResult;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.videorecorder.videoengine.renderable.SSZArrayRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;

/**
 * Shared values and small helpers of the media SDK: the duet or stitch video that SSZMediaManager's
 * duet and stitch checks hand on to the page they open, an edited item's clip range, the audio mute flag, a media
 * file's probed size, rotation and duration, and the beauty levels: those that count as "not edited" in the tool
 * tracking and those the beauty panels saved in the "sp_media_sdk" preferences.
 */
public final class MediaSdkConfig {

    /** The duet or stitch video's duration in milliseconds, set by its check and cleared after it. */
    public static long duration;

    /** The duet or stitch video as a local media, set by its check and cleared after it. */
    public static SSZLocalMedia localMedia;

    /** The legacy beauty panel's default level (BeautyItem.defaultValue), the same for each item. */
    private static final int BEAUTY_BASE_SCORE = 50;

    /** The MMC beauty panel's default level (mmccamera BeautyItem.defaultValue), the same for each item. */
    private static final int MMC_BEAUTY_BASE_SCORE = 0;

    private MediaSdkConfig() {
    }

    /**
     * The item's trim window in milliseconds: {start, end}; an untrimmed video runs from 0 to its
     * duration.
     */
    public static long[] getClipRange(MediaEditBottomBarEntity entity) {
        return new long[] {entity.getStartClipTime(), entity.getEndClipTime()};
    }

    /** The video file's duration in milliseconds, or 0 when it can't be read. */
    public static int getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Probes the media file at {@code path} for its size, rotation, duration, frame rate and
     * bitrate; what can't be read stays 0.
     */
    public static MediaInfoResult getMediaInfo(String path) {
        MediaInfoResult result = new MediaInfoResult();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            result.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            result.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            result.rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            result.duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            result.bitrate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1000;
            int frameCount = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            if (frameCount > 0 && result.duration > 0) {
                result.fps = Math.round(frameCount * 1000f / result.duration);
            }
        } catch (Exception e) {
            // An unreadable file leaves the values at 0.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The media kind of a mime type such as "video/mp4": 2 for video, 1 for an image. */
    public static int getMediaType(String pictureType) {
        return pictureType != null && pictureType.startsWith("video") ? 2 : 1;
    }

    /**
     * Whether the composed output carries burned-in edits, as MediaEditBottomBarEntity.hasCompressEdit
     * tells for one item: the compose's render entity holds sticker or text entries.
     */
    public static boolean checkComposeEntity(SSZEditPageComposeEntity composeEntity) {
        MediaRenderEntity renderEntity = composeEntity != null ? composeEntity.getMediaRenderEntity() : null;
        List<StickerCompressEntity> list = renderEntity != null ? renderEntity.getStickerCompressEntityList() : null;
        return list != null && !list.isEmpty();
    }

    /** True when the audio attributes mute the original sound; none means not muted. */
    public static boolean isMuted(SSZAudioAttributeEntity audioAttribute) {
        return audioAttribute != null && audioAttribute.isMute();
    }

    /** The "not edited" level of legacy beauty item {@code type} (1 smooth .. 5 contrast). */
    public static int getBeautyBaseScore(int type) {
        return BEAUTY_BASE_SCORE;
    }

    /** The "not edited" level of MMC beauty item {@code type} (1 smooth .. 10 eyebrow thickness). */
    public static int getMmcBeautyBaseScore(int type) {
        return MMC_BEAUTY_BASE_SCORE;
    }

    /**
     * The saved level of legacy beauty slot {@code type} (1 smooth .. 5 contrast), as
     * BeautyPanelView.applyBeautyLevels stores it; its base score when none is saved.
     */
    public static int beautyKeyOf(int type) {
        return MediaUtils.getSharedInt(DynamicSoManager.appContext, "video_beauty_levelbeauty_st" + type,
                getBeautyBaseScore(type));
    }

    /**
     * The saved level of the external beauty slider (slot 999), as ExBeautySeekBarListener stores
     * it; the legacy base score when none is saved.
     */
    public static int getBeautyLevel(int slot) {
        return MediaUtils.getSharedInt(DynamicSoManager.appContext, "video_beauty_levelbeauty_default" + slot,
                BEAUTY_BASE_SCORE);
    }

    /**
     * The saved level of MMC beauty item {@code key}, as MmcBeautyView2 stores it; its base score
     * when none is saved.
     */
    public static int getMmcBeautyValue(int key) {
        return MediaUtils.getSharedInt(DynamicSoManager.appContext, "video_beauty_levelbeauty_mmc" + key,
                getMmcBeautyBaseScore(key));
    }

    /** The camera facing a magic's build-in camera config asks for: 1 front, 0 rear, -1 none. */
    private static int magicCameraFacing(SSZMediaMagicEffectEntity entity) {
        MagicEffectBuildInConfig config = entity != null ? entity.getMagicConfig() : null;
        MagicEffectBuildInConfig.CameraConfig cameraConfig = config != null ? config.getCameraConfig() : null;
        return cameraConfig != null ? cameraConfig.getCameraFacing() : -1;
    }

    /** True when the magic must be shot with the front camera (camera facing 1, as in SSZMediaCameraConfig). */
    public static boolean isFrontCameraMagic(SSZMediaMagicEffectEntity entity) {
        return magicCameraFacing(entity) == 1;
    }

    /** True when the magic must be shot with the rear camera (camera facing 0). */
    public static boolean isRearCameraMagic(SSZMediaMagicEffectEntity entity) {
        return magicCameraFacing(entity) == 0;
    }

    /**
     * True when the magic's build-in camera config hides the record button while recording
     * (recordBtnStateWhenRecording is STATE_HIDDEN, as the 99 coin game sets it).
     */
    public static boolean hidesCameraButton(SSZMediaMagicEffectEntity entity) {
        MagicEffectBuildInConfig config = entity != null ? entity.getMagicConfig() : null;
        MagicEffectBuildInConfig.CameraConfig cameraConfig = config != null ? config.getCameraConfig() : null;
        return cameraConfig != null
                && cameraConfig.getRecordBtnStateWhenRecording() == MagicEffectBuildInConfig.STATE_HIDDEN;
    }

    /** True unless the magic hides the record button while recording; true without a magic. */
    public static boolean showsCameraButton(SSZMediaMagicEffectEntity entity) {
        return !hidesCameraButton(entity);
    }

    /**
     * True when the magic may bring its own music onto a take that already has recorded segments:
     * its build-in camera config clears the recorded data before it records, so the music starts
     * on an empty take.
     */
    public static boolean canUseMagicMusicWithSegments(SSZMediaMagicEffectEntity entity) {
        MagicEffectBuildInConfig config = entity != null ? entity.getMagicConfig() : null;
        MagicEffectBuildInConfig.CameraConfig cameraConfig = config != null ? config.getCameraConfig() : null;
        return cameraConfig != null && cameraConfig.isClearRecordedDataBeforeRecord();
    }

    /** Logs a gallery item whose file is gone (deleted outside the app); the caller shows the toast. */
    public static void onMediaFileMissing(String pictureType) {
        MediaUtils.logInfo("MediaSdkConfig", "media file missing, pictureType = " + pictureType);
    }

    /** Where in the music file the item's music starts playing, in milliseconds; 0 without music. */
    public static long getMusicTrimStart(MediaEditBottomBarEntity entity) {
        MusicInfo musicInfo = entity != null ? entity.getMusicInfo() : null;
        return musicInfo != null ? musicInfo.getTrimStartTime() : 0L;
    }

    /** Where on the video's timeline the item's music starts, in milliseconds; 0 without trim params. */
    public static long getMusicStartTime(MediaEditBottomBarEntity entity) {
        MusicInfo musicInfo = entity != null ? entity.getMusicInfo() : null;
        return musicInfo != null && musicInfo.trimAudioParams != null
                ? musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo() : 0L;
    }

    /**
     * The app's environment name (AppInfo.envName) that the SDK's CDN paths (guide animations,
     * cache config, template icons) are built with; "live" when the host gives none.
     */
    public static String getEnvName() {
        AppInfo appInfo = SdkUtilsKt.moduleRegistry != null && SdkUtilsKt.moduleRegistry.appInfoProvider != null
                ? SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo() : null;
        return appInfo != null && !TextUtils.isEmpty(appInfo.envName) ? appInfo.envName : "live";
    }

    /**
     * A video's average frame rate: the retriever's frame count over durationMs (milliseconds). 0
     * when it is unknown (before Android 9 the retriever gives no frame count).
     */
    public static int getFrameRateFromRetriever(MediaMetadataRetriever retriever, long durationMs) {
        if (retriever == null || durationMs <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        try {
            String frameCount = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            return TextUtils.isEmpty(frameCount) ? 0 : Math.round(Long.parseLong(frameCount) * 1000f / durationMs);
        } catch (RuntimeException e) {
            MediaUtils.logWarning("MediaSdkConfig", "getFrameRateFromRetriever failed: " + e.getMessage());
            return 0;
        }
    }

    /**
     * The frame rate that the file's first video track declares; 0 when it declares none or the
     * file cannot be read.
     */
    public static int getFrameRateFromFile(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    try {
                        return format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    } catch (ClassCastException e) {
                        // Some containers store the rate as a float.
                        return Math.round(format.getFloat(MediaFormat.KEY_FRAME_RATE));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            MediaUtils.logWarning("MediaSdkConfig", "getFrameRateFromFile failed: " + e.getMessage());
        } finally {
            extractor.release();
        }
        return 0;
    }

    /**
     * Loads one page of a music category through the job's MusicLibProvider; the page model
     * (SSZMediaMusicListResponseModel) or an error goes to callback. Without a job or provider the
     * callback gets an error at once.
     */
    public static void loadMusicList(String jobId, String pageContext, int limit, int categoryId, UploadCallback callback) {
        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (mediaJob == null || mediaJob.getMusicLibProvider() == null) {
            MediaUtils.logInfo("MediaSdkConfig", "loadMusicList: no job or music lib provider, jobId = " + jobId);
            callback.onError(-1, "");
            return;
        }
        mediaJob.getMusicLibProvider().loadMusicList(categoryId, pageContext, limit, new MusicListLoader(callback, null));
    }

    /**
     * The renderable of a magic that plays over media the user picked in the album (magic modes 2
     * to 4, render types 5, 9 and 11): an array of that type whose one item is the background as a
     * text renderable (type 1, the one the human-segment renderer starts a background from): its
     * text the media path, its name the magic path, looping as the background says, its clip and
     * size those of the background. Without a background the array is empty.
     */
    public static SSZRenderAbleInfo createMagicRenderInfo(String magicPath, SSZMediaGalleryBgInfo bgInfo, int renderType) {
        if (bgInfo == null || !bgInfo.isValid()) {
            return new SSZArrayRenderAbleInfo(renderType);
        }
        TextRenderable background = new TextRenderable(bgInfo.getPath(), bgInfo.isLoop(), null, bgInfo.isVideo(), magicPath);
        Pair<Integer, Integer> size = bgInfo.getMediaWHPair();
        if (size != null) {
            background.renderWidth = size.first;
            background.renderHeight = size.second;
        }
        background.lastRenderTime = TimeUnit.MILLISECONDS.toMicros(bgInfo.getStartTime());
        if (bgInfo.getEndTime() > bgInfo.getStartTime()) {
            background.maxTimestamp = TimeUnit.MILLISECONDS.toMicros(bgInfo.getEndTime());
        }
        return new SSZArrayRenderAbleInfo(renderType, background);
    }
}
