/*
 * Fetches the feature toggle list from a live and a non-live FeatureApi, one after the other on
 * the calling thread, and merges both into one map from item to FeatureCategory. The merged
 * response is sent on featureToggleMappingLoaded, or null is sent if any step throws.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.FeatureApi
import com.dalveren.app.network.http.data.featuretoggle.FeatureCategory
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleCompleteMappingResponse
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleMappingItem
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleMappingResponse
import com.dalveren.app.util.EventBus
import java.util.HashMap

class GetFeatureToggleMappingInteractor(
    dataEventBus: EventBus,
    private val liveFeatureApi: FeatureApi,
    private val nonLiveFeatureApi: FeatureApi
) : BaseInteractor(dataEventBus) {

    override fun getName() = "GetFeatureToggleMappingInteractor"

    public override fun execute() {
        var finalResponse: FeatureToggleCompleteMappingResponse? = null
        try {
            // Keys are matched by the item's equals and hashCode, so the same item from both
            // sources shares one entry.
            val featureToggleMap: HashMap<FeatureToggleMappingItem, FeatureCategory> = HashMap()
            val response = FeatureToggleCompleteMappingResponse(featureToggleMap)

            val liveRes = liveFeatureApi.getFeatureToggleMapping().execute()
            // A failed or unsuccessful live response adds nothing, but the non-live call still
            // runs.
            if (liveRes.isSuccessful && liveRes.body() != null && (liveRes.body() as FeatureToggleMappingResponse?)?.isSuccess == true) {
                val liveToggleItems = (liveRes.body() as FeatureToggleMappingResponse?)?.data ?: emptyList()
                for (live in liveToggleItems) {
                    featureToggleMap[live] = FeatureCategory(true, false)
                }
            }

            response.errorCode = (liveRes.body() as FeatureToggleMappingResponse?)?.errorCode
            response.errorMsg = (liveRes.body() as FeatureToggleMappingResponse?)?.errorMsg

            val nonLiveRes = nonLiveFeatureApi.getFeatureToggleMapping().execute()
            if (nonLiveRes.isSuccessful && nonLiveRes.body() != null && (nonLiveRes.body() as FeatureToggleMappingResponse?)?.isSuccess == true) {
                val nonLiveToggleItems = (nonLiveRes.body() as FeatureToggleMappingResponse?)?.data ?: emptyList()
                for (nonLive in nonLiveToggleItems) {
                    // An item found only in the live list keeps (true, false), and one found only
                    // in the non-live list is created with (false, true). An item found in both
                    // has its existing category flagged with isNonLiveFeature, so it ends up true
                    // on both flags.
                    val newValue = featureToggleMap[nonLive] ?: FeatureCategory(false, true)
                    if (featureToggleMap[nonLive] == null) {
                        featureToggleMap[nonLive] = newValue
                    } else {
                        featureToggleMap[nonLive]?.isNonLiveFeature = true
                    }
                }
            }

            // These overwrite the live call's code and message, even with null when the non-live
            // body is missing, so the response carries only the non-live call's error fields.
            response.errorCode = (nonLiveRes.body() as FeatureToggleMappingResponse?)?.errorCode
            response.errorMsg = (nonLiveRes.body() as FeatureToggleMappingResponse?)?.errorMsg
            finalResponse = response

        } catch (e: Exception) {
            // finalResponse stays null here, so listeners receive null instead of a partial map.
            Logger2.exception(e)
        }

        eventBus.events().featureToggleMappingLoaded.run {
            data = finalResponse
            send()
        }
    }
}
