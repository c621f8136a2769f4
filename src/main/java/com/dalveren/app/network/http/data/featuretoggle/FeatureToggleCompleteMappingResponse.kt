/*
 * Response that maps each feature toggle item to its live and non-live flags.
 */
package com.dalveren.app.network.http.data.featuretoggle

import com.dalveren.app.network.http.data.BaseResponse
import java.util.HashMap

/**
 * Keys are data classes, so items with equal name and hashed_name share one entry.
 */
data class FeatureToggleCompleteMappingResponse(
    val data: HashMap<FeatureToggleMappingItem,FeatureCategory>
): BaseResponse()
