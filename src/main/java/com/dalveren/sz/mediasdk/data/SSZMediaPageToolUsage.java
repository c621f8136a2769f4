package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.fragment.TrackDataBySegment;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.io.Serializable;
import java.util.List;

/**
 * What one page (the camera, or one edited media) used, for tracking. mediaType is 1 for an image
 * and 2 for a video; text is 1 when a text layer was added.
 */
public class SSZMediaPageToolUsage implements Serializable {

    private int mediaType;
    private List<String> magic;
    private List<SSZMediaMagicModel> usedMagicModels;
    private List<BeautyInfo> beautyV2Infos;
    private int musicPriority;
    private MusicInfo lastUsedMusicInfo;
    private float[] speedInfo;
    private TrackDataBySegment trackDataBySegment;
    private SSZMediaMagicEffectEntity magicInfo;
    private SSZMediaMagicModel lastUsedMagicModel;
    private int text;
    private List<String> sticker;
    private List<StickerCompressEntity> stickerInfoList;
    private List<String> transitionEffects;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public List<String> getMagic() {
        return magic;
    }

    public void setMagic(List<String> magic) {
        this.magic = magic;
    }

    public List<SSZMediaMagicModel> getUsedMagicModels() {
        return usedMagicModels;
    }

    public void setUsedMagicModels(List<SSZMediaMagicModel> usedMagicModels) {
        this.usedMagicModels = usedMagicModels;
    }

    public void setBeautyV2Infos(List<BeautyInfo> beautyV2Infos) {
        this.beautyV2Infos = beautyV2Infos;
    }

    public int getMusicPriority() {
        return musicPriority;
    }

    public void setMusicPriority(int musicPriority) {
        this.musicPriority = musicPriority;
    }

    public MusicInfo getLastUsedMusicInfo() {
        return lastUsedMusicInfo;
    }

    public void setLastUsedMusicInfo(MusicInfo lastUsedMusicInfo) {
        this.lastUsedMusicInfo = lastUsedMusicInfo;
    }

    public float[] getSpeedInfo() {
        return speedInfo;
    }

    public void setSpeedInfo(float[] speedInfo) {
        this.speedInfo = speedInfo;
    }

    public TrackDataBySegment getTrackDataBySegment() {
        return trackDataBySegment;
    }

    public void setTrackDataBySegment(TrackDataBySegment trackDataBySegment) {
        this.trackDataBySegment = trackDataBySegment;
    }

    public SSZMediaMagicEffectEntity getMagicInfo() {
        return magicInfo;
    }

    public void setMagicInfo(SSZMediaMagicEffectEntity magicInfo) {
        this.magicInfo = magicInfo;
    }

    public SSZMediaMagicModel getLastUsedMagicModel() {
        return lastUsedMagicModel;
    }

    public void setLastUsedMagicModel(SSZMediaMagicModel lastUsedMagicModel) {
        this.lastUsedMagicModel = lastUsedMagicModel;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    public List<String> getSticker() {
        return sticker;
    }

    public void setSticker(List<String> sticker) {
        this.sticker = sticker;
    }

    public List<StickerCompressEntity> getStickerInfoList() {
        return stickerInfoList;
    }

    public void setStickerInfoList(List<StickerCompressEntity> stickerInfoList) {
        this.stickerInfoList = stickerInfoList;
    }

    public List<String> getTransitionEffects() {
        return transitionEffects;
    }

    public void setTransitionEffects(List<String> transitionEffects) {
        this.transitionEffects = transitionEffects;
    }
}
