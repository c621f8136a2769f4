package com.dalveren.googleapitoken

/**
 * Told how revoking the app's Google access went: onComplete always, then success or failure.
 */
interface RevokeAccessCallback {
    fun onComplete()

    fun onSuccess()

    fun onFailure(e: Exception)
}
