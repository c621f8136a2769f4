package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The magic effect a job starts with, if any.
 */
public class SSZMediaMagicConfig implements Parcelable {

    private SSZMediaMagicModel magicModel;

    public SSZMediaMagicConfig() {
    }

    protected SSZMediaMagicConfig(Parcel in) {
        magicModel = in.readParcelable(SSZMediaMagicModel.class.getClassLoader());
    }

    public SSZMediaMagicModel getMagicModel() {
        return magicModel;
    }

    public void setMagicModel(SSZMediaMagicModel magicModel) {
        this.magicModel = magicModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(magicModel, flags);
    }

    public static final Creator<SSZMediaMagicConfig> CREATOR = new Creator<SSZMediaMagicConfig>() {
        @Override
        public SSZMediaMagicConfig createFromParcel(Parcel source) {
            return new SSZMediaMagicConfig(source);
        }

        @Override
        public SSZMediaMagicConfig[] newArray(int size) {
            return new SSZMediaMagicConfig[size];
        }
    };
}
