/*
 * Body that OfferHttpApi.getOfferCount sends; user_ids is a list whose elements may be null.
 */
package com.dalveren.android.pluginchat.network.http.data.offer

import com.google.gson.annotations.SerializedName

class GetOfferCountRequest(
    @SerializedName("offer_status") private val offerStatus: Int,
    @SerializedName("user_ids") private val userIds: List<Long?>,
)
