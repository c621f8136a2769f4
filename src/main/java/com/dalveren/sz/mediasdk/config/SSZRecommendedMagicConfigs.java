/*
 * Holds two recommended magic configurations, a general one and one for shooting, as a value
 * object that can travel in an Android Parcel. Both fields start null and are set through plain
 * setters. Equality and hashing compare both fields, so two holders with equal configs are
 * interchangeable as map keys. Writing to a Parcel and the Parcel constructor must keep the same
 * field order, or reading back swaps the two configs.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class SSZRecommendedMagicConfigs implements Parcelable,
        Serializable {
    private SSZRecommendedMagicConfig recMagicConfig;

    private SSZRecommendedMagicConfig recShootMagicConfig;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSZRecommendedMagicConfigs that = (SSZRecommendedMagicConfigs) o;
        return Objects.equals(recMagicConfig, that.recMagicConfig) &&
                Objects.equals(recShootMagicConfig, that.recShootMagicConfig);
    }

    public SSZRecommendedMagicConfig getRecMagicConfig() {
        return recMagicConfig;
    }

    public SSZRecommendedMagicConfig getRecShootMagicConfig() {
        return recShootMagicConfig;
    }

    @Override
    public int hashCode() {
        return Objects.hash(recMagicConfig, recShootMagicConfig);
    }

    public void setRecMagicConfig(
            SSZRecommendedMagicConfig recMagicConfig) {
        this.recMagicConfig = recMagicConfig;
    }

    public void setRecShootMagicConfig(
            SSZRecommendedMagicConfig recShootMagicConfig) {
        this.recShootMagicConfig = recShootMagicConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: general config first, shoot config second.
        // A null field is written as a null marker and reads back as null.
        dest.writeParcelable(this.recMagicConfig, flags);
        dest.writeParcelable(this.recShootMagicConfig, flags);
    }

    public SSZRecommendedMagicConfigs() {
    }

    public SSZRecommendedMagicConfigs(Parcel in) {
        // Both reads use the config class's own loader so the nested Parcelable class can be found
        // when unparcelling.
        this.recMagicConfig = in
                .readParcelable(SSZRecommendedMagicConfig.class.getClassLoader());
        this.recShootMagicConfig = in
                .readParcelable(SSZRecommendedMagicConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<SSZRecommendedMagicConfigs> CREATOR = new Parcelable.Creator<SSZRecommendedMagicConfigs>() {
        @Override
        public SSZRecommendedMagicConfigs createFromParcel(Parcel source) {
            return new SSZRecommendedMagicConfigs(source);
        }

        @Override
        public SSZRecommendedMagicConfigs[] newArray(int size) {
            return new SSZRecommendedMagicConfigs[size];
        }
    };
}
