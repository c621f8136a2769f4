/*
 * Username-change response; Gson fills data from the JSON "data" key, though nothing here reads
 * it.
 */
package com.dalveren.pluginaccount.network.http.data;

import com.google.gson.annotations.SerializedName;

public final class ChangeUsernameResponse2 extends BaseResponse2 {
    @SerializedName("data")
    private ChangeUsernameResponseData data;
}
