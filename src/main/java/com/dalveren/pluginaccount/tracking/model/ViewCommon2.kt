/*
 * View context that DefaultTracker.logEvent serializes with Gson into the event data under
 * view_common, using snake_case keys.
 */
package com.dalveren.pluginaccount.tracking.model

import com.google.gson.annotations.SerializedName

class ViewCommon2 internal constructor(
    @SerializedName("is_initial") private val isInitial: Boolean,
    @SerializedName("is_back") private val isBack: Boolean,
    @SerializedName("history_id") private val historyId: String,
    @SerializedName("marketing_token") private val marketingToken: String
)
