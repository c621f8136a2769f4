package com.dalveren.addon.youtubeaccount.proto

import com.dalveren.addon.common.Jsonable
import com.dalveren.react.sdk.bridge.protocol.DataResponse

/**
 * Gets the result of fetchAccount once: a success (with YoutubeAccountInfo where there is
 * data) or an error code with its message.
 */
interface FetchAccountListener {
    fun onResponse(response: DataResponse<Jsonable>)
}
