/*
 * Carries the target page name for a go-to-page event payload.
 */
package com.dalveren.addon.dynamicfeatures.proto.rnappevent

import com.google.gson.annotations.SerializedName

data class GoToPageEventData(
		@SerializedName("page")
		val page: String
)
