package com.dalveren.sz.mediasdk

import android.content.Context

/**
 * Holds the media SDK's one MediaSDKSupportApplication. The first initWith builds it on the
 * application context (which registers the SDK's functions); later calls keep it.
 */
object MediaSDKSupportLibrary {
    private var application: MediaSDKSupportApplication? = null

    @JvmStatic
    @Synchronized
    fun initWith(context: Context) {
        if (application == null) {
            application = MediaSDKSupportApplication(context.applicationContext ?: context)
        }
    }

    @JvmStatic
    @Synchronized
    fun get(): MediaSDKSupportApplication =
        application ?: throw IllegalStateException("MediaSDKSupportLibrary.initWith was not called")
}
