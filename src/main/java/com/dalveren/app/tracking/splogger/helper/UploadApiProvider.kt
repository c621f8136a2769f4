/*
 * Supplies the app session's LogUploadApi as a no-argument function, so callers can pass it to
 * lazy.
 */
package com.dalveren.app.tracking.splogger.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.LogUploadApi

object UploadApiProvider : () -> LogUploadApi {
    override fun invoke(): LogUploadApi = ShopeeApplication.get().appSession.logUploadApi()
}
