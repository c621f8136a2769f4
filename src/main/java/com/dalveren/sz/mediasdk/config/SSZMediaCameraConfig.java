package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Camera settings. Durations are given in seconds and turned into milliseconds by SSZMediaGlobalConfig.checkParams().
 */
public class SSZMediaCameraConfig implements Parcelable {

    private int cameraType = 3;
    private int videoMode;
    private int cameraSelectedMode;
    private int cameraFacing;
    private int minDuration;
    private int maxDuration;
    private String albumFolderName;
    private int[] toolArrays = new int[0];
    private int[] toolsSupportModes = new int[0];
    private int leftToolType;
    private int leftToolSupportMode;
    private boolean defaultBeautifyDisabled;
    private int effectEngine;
    private int musicBtnState;
    private boolean segmentMode;
    private boolean autoOpenMagicPanel;

    public SSZMediaCameraConfig() {
    }

    protected SSZMediaCameraConfig(Parcel in) {
        cameraType = in.readInt();
        videoMode = in.readInt();
        cameraSelectedMode = in.readInt();
        cameraFacing = in.readInt();
        minDuration = in.readInt();
        maxDuration = in.readInt();
        albumFolderName = in.readString();
        toolArrays = in.createIntArray();
        toolsSupportModes = in.createIntArray();
        leftToolType = in.readInt();
        leftToolSupportMode = in.readInt();
        defaultBeautifyDisabled = in.readByte() != 0;
        effectEngine = in.readInt();
        musicBtnState = in.readInt();
        segmentMode = in.readByte() != 0;
        autoOpenMagicPanel = in.readByte() != 0;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public int getCameraSelectedMode() {
        return cameraSelectedMode;
    }

    public void setCameraSelectedMode(int cameraSelectedMode) {
        this.cameraSelectedMode = cameraSelectedMode;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public void setAlbumFolderName(String albumFolderName) {
        this.albumFolderName = albumFolderName;
    }

    public int[] getToolArrays() {
        return toolArrays;
    }

    public void setToolArrays(int[] toolArrays) {
        this.toolArrays = toolArrays;
    }

    public int[] getToolsSupportModes() {
        return toolsSupportModes;
    }

    public void setToolsSupportModes(int[] toolsSupportModes) {
        this.toolsSupportModes = toolsSupportModes;
    }

    public int getLeftToolType() {
        return leftToolType;
    }

    public void setLeftToolType(int leftToolType) {
        this.leftToolType = leftToolType;
    }

    public int getLeftToolSupportMode() {
        return leftToolSupportMode;
    }

    public void setLeftToolSupportMode(int leftToolSupportMode) {
        this.leftToolSupportMode = leftToolSupportMode;
    }

    public boolean isDefaultBeautifyDisabled() {
        return defaultBeautifyDisabled;
    }

    public void setDefaultBeautifyDisabled(boolean defaultBeautifyDisabled) {
        this.defaultBeautifyDisabled = defaultBeautifyDisabled;
    }

    public int getEffectEngine() {
        return effectEngine;
    }

    public void setEffectEngine(int effectEngine) {
        this.effectEngine = effectEngine;
    }

    public int getMusicBtnState() {
        return musicBtnState;
    }

    public void setMusicBtnState(int musicBtnState) {
        this.musicBtnState = musicBtnState;
    }

    public boolean isSegmentMode() {
        return segmentMode;
    }

    public void setSegmentMode(boolean segmentMode) {
        this.segmentMode = segmentMode;
    }

    public boolean isAutoOpenMagicPanel() {
        return autoOpenMagicPanel;
    }

    public void setAutoOpenMagicPanel(boolean autoOpenMagicPanel) {
        this.autoOpenMagicPanel = autoOpenMagicPanel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cameraType);
        dest.writeInt(videoMode);
        dest.writeInt(cameraSelectedMode);
        dest.writeInt(cameraFacing);
        dest.writeInt(minDuration);
        dest.writeInt(maxDuration);
        dest.writeString(albumFolderName);
        dest.writeIntArray(toolArrays);
        dest.writeIntArray(toolsSupportModes);
        dest.writeInt(leftToolType);
        dest.writeInt(leftToolSupportMode);
        dest.writeByte((byte) (defaultBeautifyDisabled ? 1 : 0));
        dest.writeInt(effectEngine);
        dest.writeInt(musicBtnState);
        dest.writeByte((byte) (segmentMode ? 1 : 0));
        dest.writeByte((byte) (autoOpenMagicPanel ? 1 : 0));
    }

    public static final Creator<SSZMediaCameraConfig> CREATOR = new Creator<SSZMediaCameraConfig>() {
        @Override
        public SSZMediaCameraConfig createFromParcel(Parcel source) {
            return new SSZMediaCameraConfig(source);
        }

        @Override
        public SSZMediaCameraConfig[] newArray(int size) {
            return new SSZMediaCameraConfig[size];
        }
    };
}
