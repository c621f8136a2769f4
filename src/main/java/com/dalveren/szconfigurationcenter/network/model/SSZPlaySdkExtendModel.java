/*
 * Settings container for the playback side, filled through setters: a device blacklist, rollout
 * models, cache and pool sizes, and network speed timings. Only videoBlockThreshold and the three
 * MMS player cache values can be read back through getters in this class.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;

public class SSZPlaySdkExtendModel {
    /**
     * The cache fields and the pool size start at -1, so a getter returning -1 means its setter
     * was never called or was passed -1.
     */
    public static final int NOT_SET_VALUE = -1;
    private CommonBlackListModel blacklist;


    /**
     * Unlike the cache fields, this has no -1 default and starts at 0.
     */
    private int videoBlockThreshold;

    public int getMMSPlayerMaxCacheSize() {
        return mMMSPlayerMaxCacheSize;
    }

    private int mMMSPlayerMaxCacheSize = NOT_SET_VALUE;

    public int getMMSPlayerMaxFragmentSizeInCache() {
        return mMMSPlayerMaxFragmentSizeInCache;
    }

    private int mMMSPlayerMaxFragmentSizeInCache = NOT_SET_VALUE;

    public int getMMSPlayerPlayNonBlockOnCacheToggle() {
        return mMMSPlayerPlayNonBlockOnCacheToggle;
    }

    private int mMMSPlayerPlayNonBlockOnCacheToggle = NOT_SET_VALUE;

    public int getVideoBlockThreshold() {
        return videoBlockThreshold;
    }

    //liveplayerpool大小
    private int mLiveplayerpoolMaxSize = NOT_SET_VALUE;

    /**
     * The defaults 3600, 600 and 20 hold until the matching setter is called.
     */
    private int mNetSpeedExpirationTime = 3600;
    private int mNetSpeedBufferTime = 600;//缓冲期
    private int mNetSpeedPointTime = 20;

    private MMCPlayerSdkPercentageModel mPlayerSdkPercentageModel;

    private MMCPlayerNetProtocolTypeModel mmcPlayerNetProtocolTypeModel;

    private MMSPlayerSdkPercentageModel mMMSPlayerSdkPercentageModel;

    private MMSTransportSdkUserPercentageModel transportSdkUserPercentageModel;

    private SSZCommonSwitchModel transportSdkUseInfo;

    /**
     * Both percentages start at 0. Their setters store any int, with no clamping to the 0 to 100
     * range.
     */
    private int cronetSdkUserPercentage;

    private int mHWCodecPercentage;

    /**
     * Setters keep the passed reference rather than a copy, so later changes to that object show
     * through this model.
     */
    public void setBlacklist(CommonBlackListModel blacklist) {
        this.blacklist = blacklist;
    }

    public void setCronetSdkUserPercentage(int cronetSdkUserPercentage) {
        this.cronetSdkUserPercentage = cronetSdkUserPercentage;
    }

    public void setHWCodecPercentage(int mHWCodecPercentage) {
        this.mHWCodecPercentage = mHWCodecPercentage;
    }

    public void setLiveplayerpoolMaxSize(int mLiveplayerpoolMaxSize) {
        this.mLiveplayerpoolMaxSize = mLiveplayerpoolMaxSize;
    }

    public void setMmcPlayerNetProtocolTypeModel(MMCPlayerNetProtocolTypeModel mmcPlayerNetProtocolTypeModel) {
        this.mmcPlayerNetProtocolTypeModel = mmcPlayerNetProtocolTypeModel;
    }

    /**
     * Passing NOT_SET_VALUE to any of these three setters makes the value read as unset again.
     */
    public void setMMSPlayerMaxCacheSize(int mMMSPlayerMaxCacheSize) {
        this.mMMSPlayerMaxCacheSize = mMMSPlayerMaxCacheSize;
    }

    public void setMMSPlayerMaxFragmentSizeInCache(int mMMSPlayerMaxFragmentSizeInCache) {
        this.mMMSPlayerMaxFragmentSizeInCache = mMMSPlayerMaxFragmentSizeInCache;
    }

    public void setMMSPlayerPlayNonBlockOnCacheToggle(int mMMSPlayerPlayNonBlockOnCacheToggle) {
        this.mMMSPlayerPlayNonBlockOnCacheToggle = mMMSPlayerPlayNonBlockOnCacheToggle;
    }

    public void setMMSPlayerSdkPercentageModel(MMSPlayerSdkPercentageModel mMMSPlayerSdkPercentageModel) {
        this.mMMSPlayerSdkPercentageModel = mMMSPlayerSdkPercentageModel;
    }

    public void setNetSpeedBufferTime(int mNetSpeedBufferTime) {
        this.mNetSpeedBufferTime = mNetSpeedBufferTime;
    }

    public void setNetSpeedExpirationTime(int mNetSpeedExpirationTime) {
        this.mNetSpeedExpirationTime = mNetSpeedExpirationTime;
    }

    public void setNetSpeedPointTime(int mNetSpeedPointTime) {
        this.mNetSpeedPointTime = mNetSpeedPointTime;
    }

    public void setPlayerSdkPercentageModel(MMCPlayerSdkPercentageModel mPlayerSdkPercentageModel) {
        this.mPlayerSdkPercentageModel = mPlayerSdkPercentageModel;
    }

    public void setTransportSdkUserPercentageModel(MMSTransportSdkUserPercentageModel transportSdkUserPercentageModel) {
        this.transportSdkUserPercentageModel = transportSdkUserPercentageModel;
    }

    public void setVideoBlockThreshold(int videoBlockThreshold) {
        this.videoBlockThreshold = videoBlockThreshold;
    }
}
