/*
 * Describes one audio track to mix into a video: its file path, volume, loudness, start offset on
 * the video timeline, total length and an optional silent-audio file. It can travel either through
 * Java serialization or as a Parcelable, and the two routes carry different fields: the path and
 * duration are transient and are also left out of writeToParcel, so after either transfer they
 * must be filled in again with their setters before use.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMediaAudioEntity implements Serializable, Parcelable {
    /**
     * Fixed so that the serialized form stays readable while the set of non-transient fields is
     * unchanged.
     */
    private static final long serialVersionUID = 6253536159744187007L;

    /**
     * Kept as the starting value until setLoudness is called; it is parcelled like the other
     * numeric fields.
     */
    private float loudness = 2.1474836E9f;

    /**
     * Transient and not parcelled, so a copy received from another component has this as null.
     */
    private transient String audioPath;//音频路径
    private float volume = 1.0f;//音量
    private long videoStartTimeMillis;//音频起始时间 单位ms
    /**
     * Also transient and not parcelled, so it reads 0 after a transfer until setDuration is
     * called.
     */
    private transient long duration;//音频总时长
    private String silenceAudioPath; // 无声音频路径
    private long silenceAudioDuration; // 无声音频时长

    /**
     * Only the path is set here; volume starts at 1.0, the start offset at 0 and loudness at its
     * field default.
     */
    public SSZMediaAudioEntity(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public long getDuration() {
        return duration;
    }

    public float getLoudness() {
        return loudness;
    }

    public long getSilenceAudioDuration() {
        return silenceAudioDuration;
    }

    public String getSilenceAudioPath() {
        return silenceAudioPath;
    }

    public long getVideoStartTimeMillis() {
        return videoStartTimeMillis;
    }

    public float getVolume() {
        return volume;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLoudness(float loudness) {
        this.loudness = loudness;
    }

    public void setSilenceAudioDuration(long silenceAudioDuration) {
        this.silenceAudioDuration = silenceAudioDuration;
    }

    public void setSilenceAudioPath(String silenceAudioPath) {
        this.silenceAudioPath = silenceAudioPath;
    }

    public void setVideoStartTimeMillis(long videoStartTimeMillis) {
        this.videoStartTimeMillis = videoStartTimeMillis;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        // Includes the transient path and duration, so it shows values that a transferred copy
        // will not have.
        return "SSZMediaAudioEntity{" +
                "audioPath='" + audioPath + '\'' +
                ", loudness=" + loudness +
                ", volume=" + volume +
                ", videoStartTimeMillis=" + videoStartTimeMillis +
                ", duration=" + duration +
                ", silenceAudioPath='" + silenceAudioPath + '\'' +
                ", silenceAudioDuration=" + silenceAudioDuration +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five values in a fixed order: loudness, volume, start offset, silent path, silent
        // duration; the Parcel constructor must read them in the same sequence.
        dest.writeFloat(this.loudness);
        dest.writeFloat(this.volume);
        dest.writeLong(this.videoStartTimeMillis);
        dest.writeString(this.silenceAudioPath);
        dest.writeLong(this.silenceAudioDuration);
    }

    /**
     * Leaves audioPath null and duration 0 because neither is present in the parcel.
     */
    public SSZMediaAudioEntity(Parcel in) {
        this.loudness = in.readFloat();
        this.volume = in.readFloat();
        this.videoStartTimeMillis = in.readLong();
        this.silenceAudioPath = in.readString();
        this.silenceAudioDuration = in.readLong();
    }

    public static final Creator<SSZMediaAudioEntity> CREATOR = new Creator<SSZMediaAudioEntity>() {
        @Override
        public SSZMediaAudioEntity createFromParcel(Parcel source) {
            return new SSZMediaAudioEntity(source);
        }

        @Override
        public SSZMediaAudioEntity[] newArray(int size) {
            return new SSZMediaAudioEntity[size];
        }
    };
}
