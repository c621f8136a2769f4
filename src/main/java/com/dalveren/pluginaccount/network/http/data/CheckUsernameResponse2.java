/*
 * Username-check response whose payload Gson reads from the JSON "data" key; getData returns it,
 * or null when the key was absent.
 */
package com.dalveren.pluginaccount.network.http.data;

import com.google.gson.annotations.SerializedName;

public final class CheckUsernameResponse2 extends BaseResponse2 {
    @SerializedName("data")
    private CheckUsernameResponseData data;

    public final CheckUsernameResponseData getData() {
        return this.data;
    }
}
