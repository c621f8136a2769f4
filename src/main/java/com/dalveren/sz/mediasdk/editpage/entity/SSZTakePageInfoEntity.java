/*
 * Carries the values of one take page as plain mutable fields: a file string, its music, a delete
 * flag, video size, render mode, tool usage, duet and stitch audio data, a picture type and camera
 * function info. Each setter stores its argument as given and each getter returns the stored
 * value, with no checks or derived state, so a caller reads back exactly what was last set. Fields
 * left unset keep Java defaults: null for objects, false for the flags and 0 for the ints.
 */
package com.dalveren.sz.mediasdk.editpage.entity;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

public class SSZTakePageInfoEntity {
    private String                  file;
    private MusicInfo               musicInfo;
    /**
     * Only stored here; nothing in this class acts on it, so whoever reads the entity decides
     * whether the file is removed.
     */
    private boolean                 shouldDeleteFile;
    /**
     * Width and height are separate ints with no range or sign check; both read 0 until set, so a
     * reader cannot tell an unset size from a zero one.
     */
    private int                     videoWidth;
    private int                     videoHeight;
    /**
     * Kept as a raw int that this class never interprets; any value is accepted.
     */
    private int                     renderMode;
    private SSZMediaToolUsage mediaToolUsage;

    /**
     * 是否可以设置原声音量
     */
    private boolean                     canSetOriginalVolume;
    private MediaDuetEntity             mediaDuetEntity;
    private SSZStitchAudioEntity   stitchAudioEntity;
    /**
     * Free-form string with no allowed set of values enforced here; null until set.
     */
    private String                      pictureType;
    private SSZCameraFuncInfoEntity cameraFuncInfoEntity;

    public SSZCameraFuncInfoEntity getCameraFuncInfoEntity() {
        return cameraFuncInfoEntity;
    }

    public void setCameraFuncInfoEntity(SSZCameraFuncInfoEntity cameraFuncInfoEntity) {
        this.cameraFuncInfoEntity = cameraFuncInfoEntity;
    }

    public SSZStitchAudioEntity getStitchAudioEntity() {
        return stitchAudioEntity;
    }

    public void setStitchAudioEntity(SSZStitchAudioEntity stitchAudioEntity) {
        this.stitchAudioEntity = stitchAudioEntity;
    }

    public MediaDuetEntity getMediaDuetEntity() {
        return mediaDuetEntity;
    }

    public void setMediaDuetEntity(MediaDuetEntity mediaDuetEntity) {
        this.mediaDuetEntity = mediaDuetEntity;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public boolean isShouldDeleteFile() {
        return shouldDeleteFile;
    }

    public void setShouldDeleteFile(boolean shouldDeleteFile) {
        this.shouldDeleteFile = shouldDeleteFile;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public SSZMediaToolUsage getMediaToolUsage() {
        return mediaToolUsage;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }

    public boolean isCanSetOriginalVolume() {
        return canSetOriginalVolume;
    }

    public void setCanSetOriginalVolume(boolean canSetOriginalVolume) {
        this.canSetOriginalVolume = canSetOriginalVolume;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
