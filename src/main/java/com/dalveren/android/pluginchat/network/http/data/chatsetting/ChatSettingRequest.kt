/*
 * Request body whose only serialized field is request_id, passed in directly or filled by the
 * secondary constructor.
 */
package com.dalveren.android.pluginchat.network.http.data.chatsetting

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.RequestId

class ChatSettingRequest(@SerializedName("request_id") private val requestId: String) {
    /**
     * The no-argument form fills request_id from RequestId().valueString.
     */
    constructor() : this(requestId = RequestId().valueString)
}
