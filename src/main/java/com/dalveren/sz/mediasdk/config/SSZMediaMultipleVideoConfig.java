package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether a job may pick several videos.
 */
public class SSZMediaMultipleVideoConfig implements Parcelable {

    private boolean supportMultipleVideo;

    public SSZMediaMultipleVideoConfig() {
    }

    protected SSZMediaMultipleVideoConfig(Parcel in) {
        supportMultipleVideo = in.readByte() != 0;
    }

    public boolean isSupportMultipleVideo() {
        return supportMultipleVideo;
    }

    public void setSupportMultipleVideo(boolean supportMultipleVideo) {
        this.supportMultipleVideo = supportMultipleVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (supportMultipleVideo ? 1 : 0));
    }

    public static final Creator<SSZMediaMultipleVideoConfig> CREATOR = new Creator<SSZMediaMultipleVideoConfig>() {
        @Override
        public SSZMediaMultipleVideoConfig createFromParcel(Parcel source) {
            return new SSZMediaMultipleVideoConfig(source);
        }

        @Override
        public SSZMediaMultipleVideoConfig[] newArray(int size) {
            return new SSZMediaMultipleVideoConfig[size];
        }
    };
}
