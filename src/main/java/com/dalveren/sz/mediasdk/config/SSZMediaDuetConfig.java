package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video a duet job records beside.
 */
public class SSZMediaDuetConfig implements Parcelable {

    private String videoId;
    private String duetVideoPath;

    public SSZMediaDuetConfig() {
    }

    protected SSZMediaDuetConfig(Parcel in) {
        videoId = in.readString();
        duetVideoPath = in.readString();
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getDuetVideoPath() {
        return duetVideoPath;
    }

    public void setDuetVideoPath(String duetVideoPath) {
        this.duetVideoPath = duetVideoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(duetVideoPath);
    }

    public static final Creator<SSZMediaDuetConfig> CREATOR = new Creator<SSZMediaDuetConfig>() {
        @Override
        public SSZMediaDuetConfig createFromParcel(Parcel source) {
            return new SSZMediaDuetConfig(source);
        }

        @Override
        public SSZMediaDuetConfig[] newArray(int size) {
            return new SSZMediaDuetConfig[size];
        }
    };
}
