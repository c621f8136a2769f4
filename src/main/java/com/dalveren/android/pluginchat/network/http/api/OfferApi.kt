package com.dalveren.android.pluginchat.network.http.api

import com.dalveren.android.pluginchat.helper.network.ApiCall
import com.dalveren.android.pluginchat.network.http.data.offer.ChatMsgResponse
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferCountRequest
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferListRequest
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.MakeOfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.OfferCountResponse
import com.dalveren.android.pluginchat.network.http.data.offer.OfferReplyRequest
import com.dalveren.android.pluginchat.network.http.data.offer.OfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.OfferResponse

/** The OfferApi endpoints of the chat plug-in; OfferHttpApi.kt sends them over HTTP. */
interface OfferApi {
    fun getOfferCount(request: GetOfferCountRequest): ApiCall<OfferCountResponse>
    fun getOffer(request: GetOfferRequest): ApiCall<OfferResponse>
    fun cancelOffer(request: OfferRequest): ApiCall<ChatMsgResponse>
    fun makeOffer(request: MakeOfferRequest): ApiCall<ChatMsgResponse>
    fun getOfferList(request: GetOfferListRequest): ApiCall<OfferResponse>
    fun replyOffer(request: OfferReplyRequest): ApiCall<ChatMsgResponse>
}
