package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Album settings. Durations are given in seconds and turned into milliseconds by SSZMediaGlobalConfig.checkParams().
 */
public class SSZMediaAlbumConfig implements Parcelable {

    private int mediaType = 3;
    private int maxCount = 9;
    private long minDuration;
    private long maxDuration;
    private int videoMaxSize;
    private String albumFolderName;
    private boolean showLowResolutionTip;
    private boolean supportTrim;
    private String albumEmptyVideoContent;
    private String albumEmptyPhotoContent;
    private String albumEmptyMediaContent;
    private float videoMinAspectRatio;
    private float videoMaxAspectRatio;

    public SSZMediaAlbumConfig() {
    }

    protected SSZMediaAlbumConfig(Parcel in) {
        mediaType = in.readInt();
        maxCount = in.readInt();
        minDuration = in.readLong();
        maxDuration = in.readLong();
        videoMaxSize = in.readInt();
        albumFolderName = in.readString();
        showLowResolutionTip = in.readByte() != 0;
        supportTrim = in.readByte() != 0;
        albumEmptyVideoContent = in.readString();
        albumEmptyPhotoContent = in.readString();
        albumEmptyMediaContent = in.readString();
        videoMinAspectRatio = in.readFloat();
        videoMaxAspectRatio = in.readFloat();
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getVideoMaxSize() {
        return videoMaxSize;
    }

    public void setVideoMaxSize(int videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public void setAlbumFolderName(String albumFolderName) {
        this.albumFolderName = albumFolderName;
    }

    public boolean isShowLowResolutionTip() {
        return showLowResolutionTip;
    }

    public void setShowLowResolutionTip(boolean showLowResolutionTip) {
        this.showLowResolutionTip = showLowResolutionTip;
    }

    public boolean isSupportTrim() {
        return supportTrim;
    }

    public void setSupportTrim(boolean supportTrim) {
        this.supportTrim = supportTrim;
    }

    public String getAlbumEmptyVideoContent() {
        return albumEmptyVideoContent;
    }

    public void setAlbumEmptyVideoContent(String albumEmptyVideoContent) {
        this.albumEmptyVideoContent = albumEmptyVideoContent;
    }

    public String getAlbumEmptyPhotoContent() {
        return albumEmptyPhotoContent;
    }

    public void setAlbumEmptyPhotoContent(String albumEmptyPhotoContent) {
        this.albumEmptyPhotoContent = albumEmptyPhotoContent;
    }

    public String getAlbumEmptyMediaContent() {
        return albumEmptyMediaContent;
    }

    public void setAlbumEmptyMediaContent(String albumEmptyMediaContent) {
        this.albumEmptyMediaContent = albumEmptyMediaContent;
    }

    public float getVideoMinAspectRatio() {
        return videoMinAspectRatio;
    }

    public void setVideoMinAspectRatio(float videoMinAspectRatio) {
        this.videoMinAspectRatio = videoMinAspectRatio;
    }

    public float getVideoMaxAspectRatio() {
        return videoMaxAspectRatio;
    }

    public void setVideoMaxAspectRatio(float videoMaxAspectRatio) {
        this.videoMaxAspectRatio = videoMaxAspectRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeInt(maxCount);
        dest.writeLong(minDuration);
        dest.writeLong(maxDuration);
        dest.writeInt(videoMaxSize);
        dest.writeString(albumFolderName);
        dest.writeByte((byte) (showLowResolutionTip ? 1 : 0));
        dest.writeByte((byte) (supportTrim ? 1 : 0));
        dest.writeString(albumEmptyVideoContent);
        dest.writeString(albumEmptyPhotoContent);
        dest.writeString(albumEmptyMediaContent);
        dest.writeFloat(videoMinAspectRatio);
        dest.writeFloat(videoMaxAspectRatio);
    }

    public static final Creator<SSZMediaAlbumConfig> CREATOR = new Creator<SSZMediaAlbumConfig>() {
        @Override
        public SSZMediaAlbumConfig createFromParcel(Parcel source) {
            return new SSZMediaAlbumConfig(source);
        }

        @Override
        public SSZMediaAlbumConfig[] newArray(int size) {
            return new SSZMediaAlbumConfig[size];
        }
    };
}
