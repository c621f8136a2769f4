package com.dalveren.app.ui.home.native_home.tracker

import io.reactivex.functions.Consumer

/**
 * Takes the failure of a payload that is sent once: nothing is retried, and the error is dropped
 * so it never reaches the Rx error handler.
 */
object AdsNoopErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
