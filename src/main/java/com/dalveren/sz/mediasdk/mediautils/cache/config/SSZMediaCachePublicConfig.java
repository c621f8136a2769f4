/*
 * Holds two cache cleanup tuning values, a threshold and a factor, that Gson fills from the JSON
 * keys cache_threshold and cleanup_factor. The object can also cross component boundaries as a
 * Parcel or through Java serialization. Gson builds the object through the no-arg constructor, so
 * the defaults of 80 and 0.5 stay in place for any key the JSON omits.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaCachePublicConfig implements Parcelable, Serializable {

    @SerializedName("cache_threshold")
    private float cacheCleanupThreshold = 80;

    @SerializedName("cleanup_factor")
    private float cleanupFactor = 0.5f;

    public float getCacheCleanupThreshold() {
        return cacheCleanupThreshold;
    }

    public void setCacheCleanupThreshold(float cacheCleanupThreshold) {
        this.cacheCleanupThreshold = cacheCleanupThreshold;
    }

    public float getCleanupFactor() {
        return cleanupFactor;
    }

    public void setCleanupFactor(float cleanupFactor) {
        this.cleanupFactor = cleanupFactor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor, which reads the threshold first
        // and the factor second; swapping either side silently exchanges the two values.
        dest.writeFloat(this.cacheCleanupThreshold);
        dest.writeFloat(this.cleanupFactor);
    }

    public SSZMediaCachePublicConfig() {
    }

    public SSZMediaCachePublicConfig(Parcel in) {
        this.cacheCleanupThreshold = in.readFloat();
        this.cleanupFactor = in.readFloat();
    }

    public static final Parcelable.Creator<SSZMediaCachePublicConfig> CREATOR = new Parcelable.Creator<SSZMediaCachePublicConfig>() {
        @Override
        public SSZMediaCachePublicConfig createFromParcel(Parcel source) {
            return new SSZMediaCachePublicConfig(source);
        }

        @Override
        public SSZMediaCachePublicConfig[] newArray(int size) {
            return new SSZMediaCachePublicConfig[size];
        }
    };
}
