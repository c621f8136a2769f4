package com.dalveren.sz.mediacamera.video.resource;

import com.dalveren.sz.mediacamera.contracts.ResourceCallback;

/**
 * One beauty/effect engine's resources (ST or MMC): whether the engine can be used on this device,
 * which beauty render type it supports, and the download of its effect resources.
 */
public interface ResourceEngine {
    boolean canUseEngine();

    int getEngineBeautyRenderType();

    boolean downloadEffectResIfNot(ResourceCallback callback);

    int getResourceType();

    void removeEffectCallback(ResourceCallback callback);
}
