package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One transition effect as the effect list serves it: its id, shown name, cover image URL and the
 * URL of the zip that holds its resources, how long the effect runs once added, in
 * milliseconds, and the colour string (e.g. "#FF5722") that marks its span on the frame strip.
 */
public class SSZTransitionEffectModel implements Parcelable, Serializable {

    private String effectId;

    private String effectName;

    private String effectCoverUrl;

    private String effectZipUrl;

    private long effectTime;

    private String maskColor;

    public SSZTransitionEffectModel() {
    }

    protected SSZTransitionEffectModel(Parcel in) {
        effectId = in.readString();
        effectName = in.readString();
        effectCoverUrl = in.readString();
        effectZipUrl = in.readString();
        effectTime = in.readLong();
        maskColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(effectId);
        dest.writeString(effectName);
        dest.writeString(effectCoverUrl);
        dest.writeString(effectZipUrl);
        dest.writeLong(effectTime);
        dest.writeString(maskColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZTransitionEffectModel> CREATOR = new Creator<SSZTransitionEffectModel>() {
        @Override
        public SSZTransitionEffectModel createFromParcel(Parcel in) {
            return new SSZTransitionEffectModel(in);
        }

        @Override
        public SSZTransitionEffectModel[] newArray(int size) {
            return new SSZTransitionEffectModel[size];
        }
    };

    public String getEffectId() {
        return effectId;
    }

    public String getEffectName() {
        return effectName;
    }

    public String getEffectCoverUrl() {
        return effectCoverUrl;
    }

    public String getEffectZipUrl() {
        return effectZipUrl;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public String getMaskColor() {
        return maskColor;
    }
}
