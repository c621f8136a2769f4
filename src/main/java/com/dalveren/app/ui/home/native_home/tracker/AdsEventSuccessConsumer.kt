/*
 * Success callback for an ads event send; it records a success analytics event for the banner and
 * does not read the response body.
 */
package com.dalveren.app.ui.home.native_home.tracker

import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class AdsEventSuccessConsumer(
    val bannerId: Long,
    val operationType: Int
) : Consumer<ResponseBody> {
    override fun accept(responseBody: ResponseBody) {
        BannerAdsTracker.logFirebaseEvent(bannerId, operationType, "AND_ADS_EVENT_SUCCESSFUL")
    }
}
