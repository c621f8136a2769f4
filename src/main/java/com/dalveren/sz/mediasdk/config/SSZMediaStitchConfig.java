package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video a stitch job starts from and its trim limits.
 */
public class SSZMediaStitchConfig implements Parcelable {

    private String stitchId;
    private String stitchVideoPath;
    private int stitchTrimMinTime;
    private int stitchTrimMaxTime;
    private int stitchTrimDefaultTime;

    public SSZMediaStitchConfig() {
    }

    protected SSZMediaStitchConfig(Parcel in) {
        stitchId = in.readString();
        stitchVideoPath = in.readString();
        stitchTrimMinTime = in.readInt();
        stitchTrimMaxTime = in.readInt();
        stitchTrimDefaultTime = in.readInt();
    }

    public String getStitchId() {
        return stitchId;
    }

    public void setStitchId(String stitchId) {
        this.stitchId = stitchId;
    }

    public String getStitchVideoPath() {
        return stitchVideoPath;
    }

    public void setStitchVideoPath(String stitchVideoPath) {
        this.stitchVideoPath = stitchVideoPath;
    }

    public int getStitchTrimMinTime() {
        return stitchTrimMinTime;
    }

    public void setStitchTrimMinTime(int stitchTrimMinTime) {
        this.stitchTrimMinTime = stitchTrimMinTime;
    }

    public int getStitchTrimMaxTime() {
        return stitchTrimMaxTime;
    }

    public void setStitchTrimMaxTime(int stitchTrimMaxTime) {
        this.stitchTrimMaxTime = stitchTrimMaxTime;
    }

    public int getStitchTrimDefaultTime() {
        return stitchTrimDefaultTime;
    }

    public void setStitchTrimDefaultTime(int stitchTrimDefaultTime) {
        this.stitchTrimDefaultTime = stitchTrimDefaultTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stitchId);
        dest.writeString(stitchVideoPath);
        dest.writeInt(stitchTrimMinTime);
        dest.writeInt(stitchTrimMaxTime);
        dest.writeInt(stitchTrimDefaultTime);
    }

    public static final Creator<SSZMediaStitchConfig> CREATOR = new Creator<SSZMediaStitchConfig>() {
        @Override
        public SSZMediaStitchConfig createFromParcel(Parcel source) {
            return new SSZMediaStitchConfig(source);
        }

        @Override
        public SSZMediaStitchConfig[] newArray(int size) {
            return new SSZMediaStitchConfig[size];
        }
    };
}
