/*
 * Gson body for a profile update with eight optional fields; under Gson's default settings a field
 * left null is left out of the JSON, so only the values a caller sets are sent.
 */
package com.dalveren.pluginaccount.network.http.data;

import com.google.gson.annotations.SerializedName;

public final class UpdateProfileRequest {
    @SerializedName("bio")
    private final String bio;
    @SerializedName("birth_timestamp")
    private final Integer birthTimestamp;
    @SerializedName("cover")
    private final String cover;
    @SerializedName("gender")
    private final Integer gender;
    @SerializedName("nickname")
    private final String nickname;
    @SerializedName("portrait")
    private final String portrait;
    @SerializedName("shop_name")
    private final String shopName;
    @SerializedName("username")
    private final String username;

    /**
     * Passes mask 255, with all eight bits set, so every field becomes null.
     */
    public UpdateProfileRequest() {
        this(null, null, null, null, null, null, null, null, 255);
    }

    /**
     * Each bit of i nulls one argument in parameter order: 1 bio, 2 cover, 4 username, 8 shopName,
     * 16 nickname, 32 birthTimestamp, 64 gender, 128 portrait; for example, i = 6 drops cover and
     * username and keeps the rest.
     */
    public UpdateProfileRequest(String str, String str2, String str3, String str4, String str5, Integer num, Integer num2, String str6, int i) {
        str = (i & 1) != 0 ? null : str;
        str2 = (i & 2) != 0 ? null : str2;
        str3 = (i & 4) != 0 ? null : str3;
        str4 = (i & 8) != 0 ? null : str4;
        str5 = (i & 16) != 0 ? null : str5;
        num = (i & 32) != 0 ? null : num;
        num2 = (i & 64) != 0 ? null : num2;
        str6 = (i & 128) != 0 ? null : str6;
        this.bio = str;
        this.cover = str2;
        this.username = str3;
        this.shopName = str4;
        this.nickname = str5;
        this.birthTimestamp = num;
        this.gender = num2;
        this.portrait = str6;
    }
}
