/*
 * Gson body for a username change, sent as the JSON keys username and policy.
 */
package com.dalveren.pluginaccount.network.http.data;

import com.google.gson.annotations.SerializedName;

public final class ChangeUsernameRequest2 {
    @SerializedName("policy")
    private final Integer policy;
    @SerializedName("username")
    private final String username;

    public ChangeUsernameRequest2(String str, Integer num) {
        this.username = str;
        this.policy = num;
    }
}
