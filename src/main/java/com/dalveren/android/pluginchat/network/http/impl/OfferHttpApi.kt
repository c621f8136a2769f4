/*
 * Sends offer requests to paths under /api/v4/offer/, each method building the request from path
 * and body and then passing it with a response class to sendRequest from BaseChatApi. Reads return
 * OfferCountResponse or OfferResponse, while cancel, make and reply all return ChatMsgResponse.
 */
package com.dalveren.android.pluginchat.network.http.impl

import com.dalveren.android.pluginchat.helper.network.ApiCall
import com.dalveren.android.pluginchat.network.http.BaseChatApi
import com.dalveren.android.pluginchat.network.http.api.OfferApi
import com.dalveren.android.pluginchat.network.http.data.offer.ChatMsgResponse
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferCountRequest
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferListRequest
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.MakeOfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.OfferCountResponse
import com.dalveren.android.pluginchat.network.http.data.offer.OfferReplyRequest
import com.dalveren.android.pluginchat.network.http.data.offer.OfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.OfferResponse
import com.dalveren.arch.network.NetworkManager
import com.dalveren.core.context.ComponentContext

/**
 * Same reversed argument order into BaseChatApi as the other HTTP API classes.
 */
@Suppress("UNCHECKED_CAST")
internal class OfferHttpApi(
    chatContext: ComponentContext,
    networkDataSource: NetworkManager,
    baseUrl: String,
) : BaseChatApi(baseUrl, networkDataSource, chatContext), OfferApi {

    /**
     * Sends offer_status and user_ids, and the result type is OfferCountResponse.
     */
    override fun getOfferCount(request: GetOfferCountRequest): ApiCall<OfferCountResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/offer/get_offer_count",
                request
            ), OfferCountResponse::class.java
        )

    /**
     * Shares OfferResponse with getOfferList, so both calls are parsed into the same type.
     */
    override fun getOffer(request: GetOfferRequest): ApiCall<OfferResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/offer/get_offer", request
            ), OfferResponse::class.java
        )

    /**
     * The path is offer_cancel, not cancel_offer, so the method name and the endpoint word order
     * differ.
     */
    override fun cancelOffer(request: OfferRequest): ApiCall<ChatMsgResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/offer/offer_cancel",
                request
            ), ChatMsgResponse::class.java
        )

    /**
     * Sends all nine MakeOfferRequest fields, including signature and offer_id; the reply is a
     * ChatMsgResponse, as for cancel and reply.
     */
    override fun makeOffer(request: MakeOfferRequest): ApiCall<ChatMsgResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/offer/make_offer",
                request
            ), ChatMsgResponse::class.java
        )

    /**
     * List counterpart of getOffer, taking GetOfferListRequest.
     */
    override fun getOfferList(request: GetOfferListRequest): ApiCall<OfferResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/offer/get_offer_list",
                request
            ), OfferResponse::class.java
        )

    /**
     * The path is offer_reply; the accept flag in OfferReplyRequest tells whether the offer is
     * accepted.
     */
    override fun replyOffer(request: OfferReplyRequest): ApiCall<ChatMsgResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/offer/offer_reply",
                request
            ), ChatMsgResponse::class.java
        )
}
