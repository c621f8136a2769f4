package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.annotations.SerializedName

/**
 * The common fields of a page view: whether it is the page's first view or a return to it, the
 * page's history id and the marketing token it was opened with.
 */
class ViewCommon(
    @SerializedName("is_initial") @JvmField val isInitial: Boolean,
    @SerializedName("is_back") @JvmField val isBack: Boolean,
    @SerializedName("history_id") @JvmField val historyId: String?,
    @SerializedName("marketing_token") @JvmField val marketingToken: String?,
)
