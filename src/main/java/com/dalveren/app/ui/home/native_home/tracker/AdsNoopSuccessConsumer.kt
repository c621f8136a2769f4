package com.dalveren.app.ui.home.native_home.tracker

import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

/**
 * Takes the ads API's answer to a payload that is sent once and needs no follow-up; the body is
 * never read.
 */
object AdsNoopSuccessConsumer : Consumer<ResponseBody> {
    override fun accept(responseBody: ResponseBody) {
    }
}
