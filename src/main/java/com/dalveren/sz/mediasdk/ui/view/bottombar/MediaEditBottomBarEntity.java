package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolTrack;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZMultiVideoToolTrack;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One picture or video on the edit page's bottom bar, with everything edited on it: trim, music,
 * volumes, magic, transitions, voice-over, stickers (mediaRenderEntity) and the compress output.
 * Times are in milliseconds. It travels between pages both as a Serializable and as a Parcelable;
 * the parcel carries the serialized form, so the detect task and tool usage JSON stay behind.
 */
public class MediaEditBottomBarEntity implements Serializable, Parcelable {

    private long id;
    private String jobId;
    private String userId;
    private String path;
    private String pathMd5;
    private String pictureType;
    private String fromSource;
    private long duration;
    private int position;
    private int draftIndex = -1;
    private int rotation;
    private int videoWidth;
    private int videoHeight;
    private int outputVideoWidth;
    private int outputVideoHeight;
    private int renderWidth;
    private int renderHeight;
    private int videoBitrate;
    private int videoFps;
    private long videoMinDuration;
    private long videoMaxDuration;
    private long videoInitDuration;
    private long videoInitChooseLeftTime;
    private long videoInitChooseRightTime;
    private long templatePredefinedTime;
    private long defaultStartTime;
    private long defaultEndTime;
    private String coverPath;
    private String compressPath;
    private String compressCoverPath;
    private String originalVideoAudioPath;
    private float volume = 1f;
    private boolean keepVideoSound = true;
    private boolean useVideoSound = true;
    private boolean canSetOriginalVolume = true;
    private int voiceEffectType;
    private MusicInfo musicInfo;
    private boolean musicTrimmed;
    private boolean musicVolumeChanged;
    private boolean volumeChanged;
    /** Bits of the edits made on the edit page (bit 1: music changed); non-zero counts as edited. */
    private int editFlag;
    private SSZTrimmerEntity trimmerEntity;
    private SSZStitchAudioEntity stitchAudioEntity;
    private MediaRenderEntity mediaRenderEntity;
    private MediaMetaParams mediaMetaParams;
    private MediaPickLayerMsg mediaPickLayerMsg;
    private SSZMediaMagicEffectEntity magicEffectEntity;
    private SSZCameraFuncInfoEntity cameraFuncInfoEntity;
    private SSZMediaPageToolUsage draftCameraToolUsage;
    private SSZMediaTemplateUsage draftTemplateUsage;
    private ArrayList<SSZTransitionEffectData> transitionEffectList = new ArrayList<>();
    /** The effect ID string (TransitionEffectUtils.buildEffectIdString) of the last saved transitions. */
    private String lastSavedTransitionEffectList;
    private List<SSZMediaVoiceoverData> voiceoverList = new ArrayList<>();
    private HashMap<String, SSZMediaAudioTrackModel> audioTrackMap = new HashMap<>();
    private HashMap<String, Serializable> passBizMap;
    private transient BaseDetectTask detectTask;
    private transient JsonElement toolsUsed;

    public MediaEditBottomBarEntity() {
    }

    public boolean isVideo() {
        return pictureType != null && pictureType.startsWith("video");
    }

    /** Muted on the trim page: the trim params hold the flag. */
    public boolean isMute() {
        return trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null
                && trimmerEntity.getTrimVideoParams().isMute();
    }

    /** Writes the flag isMute reads; without trim params there is nowhere to keep it. */
    public void setMute(boolean mute) {
        if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null) {
            trimmerEntity.getTrimVideoParams().setMute(mute);
        }
    }

    /** Set once the user changes the original sound volume. */
    public boolean isOriginalSoundVolumeChanged() {
        return volumeChanged;
    }

    public void setVolumeChanged(boolean volumeChanged) {
        this.volumeChanged = volumeChanged;
    }

    public float getMusicVolume() {
        return musicInfo != null ? musicInfo.volume : 1f;
    }

    public void setMusicVolume(float musicVolume) {
        if (musicInfo != null) {
            musicInfo.volume = musicVolume;
        }
    }

    public boolean isMusicVolumeChanged() {
        return musicVolumeChanged;
    }

    public void setMusicVolumeChanged(boolean musicVolumeChanged) {
        this.musicVolumeChanged = musicVolumeChanged;
    }

    public String getMusicId() {
        return musicInfo != null ? musicInfo.musicId : "";
    }

    public int getMusicType() {
        return musicInfo != null ? musicInfo.type : 0;
    }

    public boolean getMusicTrimmed() {
        return musicTrimmed;
    }

    public void setMusicTrimmed(boolean musicTrimmed) {
        this.musicTrimmed = musicTrimmed;
    }

    /**
     * How long the music plays over the trimmed video: the trimmed length less the gap before the
     * music starts in it.
     */
    public long getRealMusicPlayTime() {
        long start = trimmerEntity != null ? trimmerEntity.getVideoStartTime() : 0L;
        long end = trimmerEntity != null && trimmerEntity.getVideoEndTime() > start ? trimmerEntity.getVideoEndTime() : duration;
        long gap = 0L;
        if (musicInfo != null && musicInfo.trimAudioParams != null) {
            gap = Math.max(0L, musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo() - start);
        }
        return Math.max(0L, end - start - gap);
    }

    public long getStartClipTime() {
        return trimmerEntity != null ? trimmerEntity.getVideoStartTime() : 0L;
    }

    public long getEndClipTime() {
        return trimmerEntity != null && trimmerEntity.getVideoEndTime() > 0 ? trimmerEntity.getVideoEndTime() : duration;
    }

    /** Width as shown: read from the file once, turned for a rotation of 90 or 270. */
    public int calculateAndGetVideoWidth() {
        measure();
        return videoWidth;
    }

    public int calculateAndGetVideoHeight() {
        measure();
        return videoHeight;
    }

    private void measure() {
        if (videoWidth > 0 && videoHeight > 0 || path == null) {
            return;
        }
        int w = 0;
        int h = 0;
        if (isVideo()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                w = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                h = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (RuntimeException ignored) {
                // an unreadable file leaves the size at 0
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            w = options.outWidth;
            h = options.outHeight;
        }
        boolean turned = rotation % 180 != 0;
        videoWidth = turned ? h : w;
        videoHeight = turned ? w : h;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getUseStickerState() {
        return mediaRenderEntity != null ? mediaRenderEntity.getUseStickerState() : 0;
    }

    public int getUseTextState() {
        return mediaRenderEntity != null ? mediaRenderEntity.getUseTextState() : 0;
    }

    public List<StickerCompressEntity> getStickerCompressEntityList() {
        return mediaRenderEntity != null ? mediaRenderEntity.getStickerCompressEntityList() : null;
    }

    /**
     * Whether the compressed output carries burned-in edits: the render entity (filled or cleared
     * by the edit layer's saveToEntity) holds sticker or text entries.
     */
    public boolean hasCompressEdit() {
        List<StickerCompressEntity> list = getStickerCompressEntityList();
        return list != null && !list.isEmpty();
    }

    public int getCameraSegCount() {
        return SSZMultiVideoToolTrack.getCameraSegCount(cameraFuncInfoEntity);
    }

    public int getUseBeautyState() {
        return SSZMultiVideoToolTrack.getUseBeautyState(cameraFuncInfoEntity);
    }

    public int getUseTimerState() {
        return SSZMultiVideoToolTrack.getUseTimerState(cameraFuncInfoEntity);
    }

    public int getUseSpeedState() {
        return SSZMultiVideoToolTrack.getUseSpeedState(cameraFuncInfoEntity);
    }

    public int getUseTimerToPauseState() {
        return SSZMultiVideoToolTrack.getUseTimerToPauseState(cameraFuncInfoEntity);
    }

    public int getUseCameraMagicState() {
        return SSZMultiVideoToolTrack.getUseCameraMagicState(cameraFuncInfoEntity);
    }

    public int getUseEditMagicState() {
        return magicEffectEntity != null ? 1 : 0;
    }

    public int getUseTrimmerState() {
        return trimmerEntity != null && trimmerEntity.isHasTrimmered() ? 1 : 0;
    }

    public int getUseVoiceoverStateToDB() {
        return SSZMultiVideoToolTrack.getUseVoiceoverStateToDB(voiceoverList, 0, duration);
    }

    public void setRenderSize(int width, int height) {
        this.renderWidth = width;
        this.renderHeight = height;
    }

    /** The render size as {width, height}. */
    public int[] getRenderSize() {
        return new int[]{renderWidth, renderHeight};
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getJobId() { return jobId; }
    public void setJobId(String jobId) { this.jobId = jobId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getPathMd5() { return pathMd5; }
    public void setPathMd5(String pathMd5) { this.pathMd5 = pathMd5; }
    public String getPictureType() { return pictureType; }
    public void setPictureType(String pictureType) { this.pictureType = pictureType; }
    public String getFromSource() { return fromSource; }
    public void setFromSource(String fromSource) { this.fromSource = fromSource; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getDraftIndex() { return draftIndex; }
    public void setDraftIndex(int draftIndex) { this.draftIndex = draftIndex; }
    public int getRotation() { return rotation; }
    public void setRotation(int rotation) { this.rotation = rotation; }
    public int getVideoWidth() { return videoWidth; }
    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public void setVideoHeight(int videoHeight) { this.videoHeight = videoHeight; }
    public int getOutputVideoWidth() { return outputVideoWidth; }
    public void setOutputVideoWidth(int outputVideoWidth) { this.outputVideoWidth = outputVideoWidth; }
    public int getOutputVideoHeight() { return outputVideoHeight; }
    public void setOutputVideoHeight(int outputVideoHeight) { this.outputVideoHeight = outputVideoHeight; }
    public int getVideoBitrate() { return videoBitrate; }
    public void setVideoBitrate(int videoBitrate) { this.videoBitrate = videoBitrate; }
    public int getVideoFps() { return videoFps; }
    public void setVideoFps(int videoFps) { this.videoFps = videoFps; }
    public long getVideoMinDuration() { return videoMinDuration; }
    public void setVideoMinDuration(long videoMinDuration) { this.videoMinDuration = videoMinDuration; }
    public long getVideoMaxDuration() { return videoMaxDuration; }
    public void setVideoMaxDuration(long videoMaxDuration) { this.videoMaxDuration = videoMaxDuration; }
    public long getVideoInitDuration() { return videoInitDuration; }
    public void setVideoInitDuration(long videoInitDuration) { this.videoInitDuration = videoInitDuration; }
    public long getVideoInitChooseLeftTime() { return videoInitChooseLeftTime; }
    public void setVideoInitChooseLeftTime(long time) { this.videoInitChooseLeftTime = time; }
    public void setVideoInitChooseRightTime(long time) { this.videoInitChooseRightTime = time; }
    public long getTemplatePredefinedTime() { return templatePredefinedTime; }
    public void setTemplatePredefinedTime(long time) { this.templatePredefinedTime = time; }
    public void setDefaultStartTime(long defaultStartTime) { this.defaultStartTime = defaultStartTime; }
    public long getDefaultEndTime() { return defaultEndTime; }
    public void setDefaultEndTime(long defaultEndTime) { this.defaultEndTime = defaultEndTime; }
    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getCompressCoverPath() { return compressCoverPath; }
    public void setCompressCoverPath(String compressCoverPath) { this.compressCoverPath = compressCoverPath; }
    public String getOriginalVideoAudioPath() { return originalVideoAudioPath; }
    public void setOriginalVideoAudioPath(String path) { this.originalVideoAudioPath = path; }
    public float getVolume() { return volume; }
    public void setVolume(float volume) { this.volume = volume; }
    public boolean isKeepVideoSound() { return keepVideoSound; }
    public void setKeepVideoSound(boolean keepVideoSound) { this.keepVideoSound = keepVideoSound; }
    public boolean isUseVideoSound() { return useVideoSound; }
    public void setUseVideoSound(boolean useVideoSound) { this.useVideoSound = useVideoSound; }
    public boolean isCanSetOriginalVolume() { return canSetOriginalVolume; }
    public void setCanSetOriginalVolume(boolean value) { this.canSetOriginalVolume = value; }
    public int getVoiceEffectType() { return voiceEffectType; }
    public void setVoiceEffectType(int voiceEffectType) { this.voiceEffectType = voiceEffectType; }
    public MusicInfo getMusicInfo() { return musicInfo; }
    public void setMusicInfo(MusicInfo musicInfo) { this.musicInfo = musicInfo; }
    public SSZTrimmerEntity getTrimmerEntity() { return trimmerEntity; }
    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) { this.trimmerEntity = trimmerEntity; }
    public SSZStitchAudioEntity getStitchAudioEntity() { return stitchAudioEntity; }
    public void setStitchAudioEntity(SSZStitchAudioEntity entity) { this.stitchAudioEntity = entity; }
    public MediaRenderEntity getMediaRenderEntity() { return mediaRenderEntity; }
    public void setMediaRenderEntity(MediaRenderEntity entity) { this.mediaRenderEntity = entity; }
    public MediaMetaParams getMediaMetaParams() { return mediaMetaParams; }
    public void setMediaMetaParams(MediaMetaParams params) { this.mediaMetaParams = params; }
    public MediaPickLayerMsg getMediaPickLayerMsg() { return mediaPickLayerMsg; }
    public void setMediaPickLayerMsg(MediaPickLayerMsg msg) { this.mediaPickLayerMsg = msg; }
    public SSZMediaMagicEffectEntity getMagicEffectEntity() { return magicEffectEntity; }
    public void setMagicEffectEntity(SSZMediaMagicEffectEntity entity) { this.magicEffectEntity = entity; }
    public void setCameraFuncInfoEntity(SSZCameraFuncInfoEntity entity) { this.cameraFuncInfoEntity = entity; }
    public SSZMediaPageToolUsage getDraftCameraToolUsage() { return draftCameraToolUsage; }
    public void setDraftCameraToolUsage(SSZMediaPageToolUsage usage) { this.draftCameraToolUsage = usage; }
    public void setDraftTemplateUsage(SSZMediaTemplateUsage usage) { this.draftTemplateUsage = usage; }
    public ArrayList<SSZTransitionEffectData> getTransitionEffectList() { return transitionEffectList; }
    public void setTransitionEffectList(ArrayList<SSZTransitionEffectData> list) { this.transitionEffectList = list; }
    public int getEditFlag() { return editFlag; }
    public void setEditFlag(int editFlag) { this.editFlag = editFlag; }
    public String getLastSavedTransitionEffectList() { return lastSavedTransitionEffectList; }
    public void setLastSavedTransitionEffectList(String list) { this.lastSavedTransitionEffectList = list; }
    public List<SSZMediaVoiceoverData> getVoiceoverList() { return voiceoverList; }
    public void setVoiceoverList(List<SSZMediaVoiceoverData> voiceoverList) { this.voiceoverList = voiceoverList; }
    public HashMap<String, SSZMediaAudioTrackModel> getAudioTrackMap() { return audioTrackMap; }
    public HashMap<String, Serializable> getPassBizMap() { return passBizMap; }
    public void setPassBizMap(HashMap<String, Serializable> passBizMap) { this.passBizMap = passBizMap; }
    public BaseDetectTask getDetectTask() { return detectTask; }
    public void setDetectTask(BaseDetectTask detectTask) { this.detectTask = detectTask; }
    public JsonElement getToolsUsed() { return toolsUsed; }

    /**
     * Fills the tools_used codes read by the next-click report (MediaPickEditViewManager
     * buildMediaJson): 1 mute, 2 trim, 3 magic, 7 music chosen on the edit page, 6 text, 5 sticker,
     * the codes the edit page's own report uses. Called for each item just before compression.
     */
    public void beforeCompress() {
        JsonArray array = new JsonArray();
        if (isMute()) {
            array.add(1);
        }
        if (trimmerEntity != null && trimmerEntity.isHasTrimmered()) {
            array.add(2);
        }
        if (magicEffectEntity != null && !TextUtils.isEmpty(magicEffectEntity.getUuid())) {
            array.add(3);
        }
        if (musicInfo != null && "media_edit".equals(musicInfo.fromSource)) {
            array.add(7);
        }
        boolean textAdded = false;
        boolean stickerAdded = false;
        List<StickerCompressEntity> stickers = getStickerCompressEntityList();
        if (stickers != null) {
            for (StickerCompressEntity data : stickers) {
                if (!TextUtils.isEmpty(data.getText())) {
                    if (!textAdded) {
                        array.add(6);
                        textAdded = true;
                    }
                } else if (!stickerAdded) {
                    array.add(5);
                    stickerAdded = true;
                }
            }
        }
        toolsUsed = array;
    }

    /**
     * The transition effect ids used over the whole item (0 to its duration), each once; per-entry
     * rows go to rows, which may be null.
     */
    public JsonArray uploadEffectInfo(JsonArray rows) {
        return SSZMediaPageToolTrack.uploadEffectInfo(transitionEffectList, jobId, 0, duration, rows);
    }

    @Override
    public String toString() {
        return "MediaEditBottomBarEntity{path='" + path + "', pictureType='" + pictureType + "', duration=" + duration
                + ", position=" + position + ", jobId='" + jobId + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<MediaEditBottomBarEntity> CREATOR = new Creator<MediaEditBottomBarEntity>() {
        @Override
        public MediaEditBottomBarEntity createFromParcel(Parcel source) {
            return (MediaEditBottomBarEntity) source.readSerializable();
        }

        @Override
        public MediaEditBottomBarEntity[] newArray(int size) {
            return new MediaEditBottomBarEntity[size];
        }
    };
}
