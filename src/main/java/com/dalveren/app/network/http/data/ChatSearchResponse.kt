/*
 * Response wrapper whose data field holds the chat search result page.
 */
package com.dalveren.app.network.http.data

data class ChatSearchResponse(
    val data: ChatSearchResponseData,
) : BaseResponse()
