/*
 * Carries the result of producing an encoded audio track: a result code, the output file path, its
 * duration and its bit rate. isValid combines these into one check that callers can use before
 * relying on the file, and the object moves between components through Serializable or Parcelable,
 * with all four fields parcelled in the same order they are read back.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * <pre>
 *     desc   : 音轨信息
 * </pre>
 */
public class SSZMediaAudioTrackModel implements Serializable, Parcelable {

    /**
     * Result code of the encode; only 0 is treated as success by isValid.
     */
    private int ret;
    // 音频编码路径
    private String audioPath;
    // 音频时长
    private long audioDuration;
    // 音轨码率
    private long audioBitRate;

    public SSZMediaAudioTrackModel() {
    }

    /**
     * Path and duration can only be set here or from a parcel, as there are no setters for them;
     * ret starts at 0 and bit rate at 0.
     */
    public SSZMediaAudioTrackModel(String audioPath, long audioDuration) {
        this.audioPath = audioPath;
        this.audioDuration = audioDuration;
    }

    public long getAudioBitRate() {
        return audioBitRate;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Needs all three: a non-empty path, ret equal to 0 and the file present on disk; for example
     * ret 0 with path "/a.aac" that has been deleted returns false, and ret -1 returns false
     * without touching the file system.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(audioPath) || ret != 0) {
            return false;
        }
        return new File(audioPath).exists();
    }

    public void setAudioBitRate(long audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SSZMediaAudioTrackModel{" +
                "ret=" + ret +
                ", audioPath='" + audioPath + '\'' +
                ", audioDuration=" + audioDuration +
                ", audioBitRate=" + audioBitRate +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is ret, path, duration, bit rate, matched field by field by the Parcel constructor
        // below.
        dest.writeInt(this.ret);
        dest.writeString(this.audioPath);
        dest.writeLong(this.audioDuration);
        dest.writeLong(this.audioBitRate);
    }

    public SSZMediaAudioTrackModel(Parcel in) {
        this.ret = in.readInt();
        this.audioPath = in.readString();
        this.audioDuration = in.readLong();
        this.audioBitRate = in.readLong();
    }

    public static final Creator<SSZMediaAudioTrackModel> CREATOR = new Creator<SSZMediaAudioTrackModel>() {
        @Override
        public SSZMediaAudioTrackModel createFromParcel(Parcel source) {
            return new SSZMediaAudioTrackModel(source);
        }

        @Override
        public SSZMediaAudioTrackModel[] newArray(int size) {
            return new SSZMediaAudioTrackModel[size];
        }
    };
}
