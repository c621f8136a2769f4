package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Export limits for pictures and videos, and how the result is processed.
 */
public class SSZMediaExportConfig implements Parcelable {

    private int pictureMaxWidth;
    private int pictureMaxLength;
    private int pictureQuality;
    private int videoMaxWidth;
    private int videoMaxLength;
    private int videoFPS;
    private int videoBitrate;
    private int videoBiz;
    private int processType;

    public SSZMediaExportConfig() {
    }

    protected SSZMediaExportConfig(Parcel in) {
        pictureMaxWidth = in.readInt();
        pictureMaxLength = in.readInt();
        pictureQuality = in.readInt();
        videoMaxWidth = in.readInt();
        videoMaxLength = in.readInt();
        videoFPS = in.readInt();
        videoBitrate = in.readInt();
        videoBiz = in.readInt();
        processType = in.readInt();
    }

    public int getPictureMaxWidth() {
        return pictureMaxWidth;
    }

    public void setPictureMaxWidth(int pictureMaxWidth) {
        this.pictureMaxWidth = pictureMaxWidth;
    }

    public int getPictureMaxLength() {
        return pictureMaxLength;
    }

    public void setPictureMaxLength(int pictureMaxLength) {
        this.pictureMaxLength = pictureMaxLength;
    }

    public int getPictureQuality() {
        return pictureQuality;
    }

    public void setPictureQuality(int pictureQuality) {
        this.pictureQuality = pictureQuality;
    }

    public int getVideoMaxWidth() {
        return videoMaxWidth;
    }

    public void setVideoMaxWidth(int videoMaxWidth) {
        this.videoMaxWidth = videoMaxWidth;
    }

    public int getVideoMaxLength() {
        return videoMaxLength;
    }

    public void setVideoMaxLength(int videoMaxLength) {
        this.videoMaxLength = videoMaxLength;
    }

    public int getVideoFPS() {
        return videoFPS;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getVideoBiz() {
        return videoBiz;
    }

    public void setVideoBiz(int videoBiz) {
        this.videoBiz = videoBiz;
    }

    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pictureMaxWidth);
        dest.writeInt(pictureMaxLength);
        dest.writeInt(pictureQuality);
        dest.writeInt(videoMaxWidth);
        dest.writeInt(videoMaxLength);
        dest.writeInt(videoFPS);
        dest.writeInt(videoBitrate);
        dest.writeInt(videoBiz);
        dest.writeInt(processType);
    }

    public static final Creator<SSZMediaExportConfig> CREATOR = new Creator<SSZMediaExportConfig>() {
        @Override
        public SSZMediaExportConfig createFromParcel(Parcel source) {
            return new SSZMediaExportConfig(source);
        }

        @Override
        public SSZMediaExportConfig[] newArray(int size) {
            return new SSZMediaExportConfig[size];
        }
    };
}
