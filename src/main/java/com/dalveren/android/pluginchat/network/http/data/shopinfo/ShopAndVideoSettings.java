/*
 * Holds shop and video setting objects under the shop_setting and video_setting keys. Each field
 * is null unless it is passed with its mask bit cleared.
 */
package com.dalveren.android.pluginchat.network.http.data.shopinfo;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.chatsetting.VideoSetting;

public final class ShopAndVideoSettings {
    @SerializedName("shop_setting")
    private final ShopSetting shopSetting;
    @SerializedName("video_setting")
    private final VideoSetting videoSetting;

    /**
     * Mask 3 sets both bits, so both fields end up null.
     */
    public ShopAndVideoSettings() {
        this(null, null, 3);
    }

    /**
     * Bit 1 nulls shopSetting and bit 2 nulls videoSetting regardless of the arguments; for
     * example, mask 2 keeps shopSetting and drops videoSetting.
     */
    public ShopAndVideoSettings(ShopSetting shopSetting, VideoSetting videoSetting, int mask) {
        ShopSetting shopSettingValue = (mask & 1) != 0 ? null : shopSetting;
        VideoSetting videoSettingValue = (mask & 2) != 0 ? null : videoSetting;
        this.shopSetting = shopSettingValue;
        this.videoSetting = videoSettingValue;
    }
}
