package com.dalveren.sz.mediasdk.mediautils.cache.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The media cache's settings as the server sends them (read by Gson) and as the cache keeps them
 * on disk (Java serialization): the cleanup threshold and factor of the public part, and the
 * business part's keep times.
 */
public class SSZMediaCacheConfig implements Serializable {

    @SerializedName("public_config")
    private SSZMediaCachePublicConfig publicConfig;

    @SerializedName("business_config")
    private SSZMediaCacheBusinessConfig businessConfig;

    public void setPublicConfig(SSZMediaCachePublicConfig publicConfig) {
        this.publicConfig = publicConfig;
    }

    public SSZMediaCacheBusinessConfig getBusinessConfig() {
        return businessConfig;
    }

    public void setBusinessConfig(SSZMediaCacheBusinessConfig businessConfig) {
        this.businessConfig = businessConfig;
    }

    /**
     * In MB; 80 when the public part is missing.
     */
    public float getCacheCleanupThreshold() {
        return publicConfig == null ? 80 : publicConfig.getCacheCleanupThreshold();
    }

    /**
     * The share of the cache kept by a cleanup; 0.5 when the public part is missing.
     */
    public float getCleanupFactor() {
        return publicConfig == null ? 0.5f : publicConfig.getCleanupFactor();
    }
}
