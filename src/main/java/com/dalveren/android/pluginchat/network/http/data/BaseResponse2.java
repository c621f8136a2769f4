/*
 * Base for JSON response envelopes, with an error code starting at -1 and a message; isSuccess
 * returns true only when the code is 0 or null.
 */
package com.dalveren.android.pluginchat.network.http.data;

import com.google.gson.annotations.SerializedName;

public class BaseResponse2 {
    @SerializedName("error")
    public Integer error = -1;
    @SerializedName("error_msg")
    public String errorMsg;

    public boolean isSuccess() {
        Integer num = this.error;
        // An instance whose error is still the initial -1 reports failure, as does any nonzero
        // code such as 5.
        return num == null || num.intValue() == 0;
    }
}
