package com.dalveren.pluginaccount.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * Why the username cannot be changed yet: the seconds between changes and the seconds left.
 */
public final class CheckUsernameResponseData {
    @SerializedName("change_interval")
    public Integer changeInterval;
    @SerializedName("remaining_time")
    public Integer remainingTime;
}
