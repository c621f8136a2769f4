/*
 * Holds two flags marking a feature as live, non-live, both or neither.
 */
package com.dalveren.app.network.http.data.featuretoggle

data class FeatureCategory(var isLiveFeature: Boolean =false, var isNonLiveFeature: Boolean = false)
