/*
 * Holds one transition effect placed on a timeline: the effect entity plus two time ranges,
 * startMillTime to endMillTime and videoStartMillTime to videoEndMillTime, which the
 * three-argument constructor sets equal. Equality and hashing use only the video range and the
 * entity, so two items that differ only in start and end compare equal. The class is both
 * Parcelable and Serializable.
 */
package com.dalveren.sz.mediasdk.effects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZTransitionEffectData implements Parcelable, Serializable {

    /**
     * Fixed version id: changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 8009352764358342219L;

    private SSZTransitionEffectEntity effectEntity;
    /**
     * Transient and not written by writeToParcel, so it is false after a serialization or parcel
     * round trip.
     */
    private transient boolean hasRequestResult;
    private long startMillTime;
    private long endMillTime;
    private long videoStartMillTime;
    private long videoEndMillTime;

    /**
     * Link to another instance; it is transient and not parcelled, so it is null after either
     * round trip, and the copy constructor does not carry it over.
     */
    private transient SSZTransitionEffectData sourceEffectData;

    public SSZTransitionEffectEntity getEffectEntity() {
        return effectEntity;
    }

    public void setEffectEntity(SSZTransitionEffectEntity effectEntity) {
        this.effectEntity = effectEntity;
    }

    /**
     * Returns an empty string instead of null when no entity is set; otherwise it returns whatever
     * the entity reports.
     */
    public String getEffectId() {
        return effectEntity != null ? effectEntity.getEffectId() : "";
    }

    public long getStartMillTime() {
        return startMillTime;
    }

    public void setStartMillTime(long startMillTime) {
        this.startMillTime = startMillTime;
    }

    public long getEndMillTime() {
        return endMillTime;
    }

    public void setEndMillTime(long endMillTime) {
        this.endMillTime = endMillTime;
    }

    public boolean isHasRequestResult() {
        return hasRequestResult;
    }

    public void setHasRequestResult(boolean hasRequestResult) {
        this.hasRequestResult = hasRequestResult;
    }

    public long getVideoStartMillTime() {
        return videoStartMillTime;
    }

    public void setVideoStartMillTime(long videoStartMillTime) {
        this.videoStartMillTime = videoStartMillTime;
    }

    public long getVideoEndMillTime() {
        return videoEndMillTime;
    }

    public void setVideoEndMillTime(long videoEndMillTime) {
        this.videoEndMillTime = videoEndMillTime;
    }

    /**
     * Copy constructor: shares the same entity reference instead of cloning it, leaves
     * hasRequestResult false and sourceEffectData null, and requires a non-null argument.
     */
    public SSZTransitionEffectData(SSZTransitionEffectData data) {
        this.effectEntity = data.getEffectEntity();
        this.startMillTime = data.getStartMillTime();
        this.endMillTime = data.getEndMillTime();
        this.videoStartMillTime = data.getVideoStartMillTime();
        this.videoEndMillTime = data.getVideoEndMillTime();
    }

    /**
     * Uses the given range for both the timeline range and the video range; for example, (entity,
     * 1000, 2000) gives videoStartMillTime 1000 and videoEndMillTime 2000.
     */
    public SSZTransitionEffectData(
        SSZTransitionEffectEntity effectEntity, long startMillTime,
        long endMillTime) {
        this.effectEntity = effectEntity;
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
        this.videoStartMillTime = startMillTime;
        this.videoEndMillTime = endMillTime;
    }

    public SSZTransitionEffectData(SSZTransitionEffectEntity effectEntity, long startMillTime,
        long endMillTime, long videoStartMillTime, long videoEndMillTime) {
        this.effectEntity = effectEntity;
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
        this.videoStartMillTime = videoStartMillTime;
        this.videoEndMillTime = videoEndMillTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSZTransitionEffectData that = (SSZTransitionEffectData) o;
        return videoStartMillTime == that.videoStartMillTime &&
            videoEndMillTime == that.videoEndMillTime &&
            (effectEntity != null ? effectEntity.equals(that.effectEntity) : that.effectEntity == null);
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit long into an int by XORing its high and low halves, then combines the
        // parts with the usual multiplier of 31. The fields match those used by equals, so equal
        // objects hash equal.
        int result = (int) (videoStartMillTime ^ (videoStartMillTime >>> 32));
        result = 31 * result + (int) (videoEndMillTime ^ (videoEndMillTime >>> 32));
        result = 31 * result + (effectEntity != null ? effectEntity.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SSZTransitionEffectData{" +
            "effectEntity=" + effectEntity +
            ", startMillTime=" + startMillTime +
            ", endMillTime=" + endMillTime +
            ", videoStartMillTime=" + videoStartMillTime +
            ", videoEndMillTime=" + videoEndMillTime +
            '}';
    }

    /**
     * Reads the entity, start, end, video start and video end in exactly the order writeToParcel
     * writes them; reordering either side would scramble the values.
     */
    public SSZTransitionEffectData(Parcel in) {
        effectEntity = in.readParcelable(SSZTransitionEffectEntity.class.getClassLoader());
        startMillTime = in.readLong();
        endMillTime = in.readLong();
        videoStartMillTime = in.readLong();
        videoEndMillTime = in.readLong();
    }

    public static final Creator<SSZTransitionEffectData> CREATOR = new Creator<SSZTransitionEffectData>() {
        @Override
        public SSZTransitionEffectData createFromParcel(Parcel in) {
            return new SSZTransitionEffectData(in);
        }

        @Override
        public SSZTransitionEffectData[] newArray(int size) {
            return new SSZTransitionEffectData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(effectEntity, flags);
        dest.writeLong(startMillTime);
        dest.writeLong(endMillTime);
        dest.writeLong(videoStartMillTime);
        dest.writeLong(videoEndMillTime);
    }

    public SSZTransitionEffectData getSourceEffectData() {
        return sourceEffectData;
    }

    public void setSourceEffectData(SSZTransitionEffectData sourceEffectData) {
        this.sourceEffectData = sourceEffectData;
    }

}
