/*
 * Error callback for an ads event send: it resends the same payload with the count lowered by one,
 * and reports each failure to analytics and the non-fatal reporter.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.apm.ApmManager
import io.reactivex.functions.Consumer

class AdsEventErrorConsumer(
    val count: Int,
    val payload: String,
    val bannerId: Long,
    val operationType: Int
) : Consumer<Any> {
    override fun accept(throwable: Any) {
        val error = throwable as Throwable?
        if (count >= 1) {
            // A starting count of 1 gives one resend, whose own failure arrives with count 0 and
            // stops there.
            BannerAdsTracker.sendWithRetry(payload, count - 1, bannerId, operationType)
        }
        if (error != null) {
            BannerAdsTracker.logFirebaseEvent(
                bannerId,
                operationType,
                "AND_ADS_EVENT_FAILED_${count}"
            )
            ApmManager.getNonFatalManager().reportException(error)
        }
    }
}
