package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The timer-to-pause use of one recorded segment: whether it was on, and how long it ran in ms.
 */
public class TimerToPauseInfo implements Parcelable, Serializable {

    private final boolean usingMusic;
    private final int duration;

    public TimerToPauseInfo(boolean usingMusic, int duration) {
        this.usingMusic = usingMusic;
        this.duration = duration;
    }

    protected TimerToPauseInfo(Parcel in) {
        usingMusic = in.readByte() != 0;
        duration = in.readInt();
    }

    public boolean isUsingMusic() {
        return usingMusic;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (usingMusic ? 1 : 0));
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimerToPauseInfo> CREATOR = new Creator<TimerToPauseInfo>() {
        @Override
        public TimerToPauseInfo createFromParcel(Parcel in) {
            return new TimerToPauseInfo(in);
        }

        @Override
        public TimerToPauseInfo[] newArray(int size) {
            return new TimerToPauseInfo[size];
        }
    };
}
