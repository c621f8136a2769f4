package com.dalveren.social.instagram.auth

import android.content.Context
import android.content.Intent

/**
 * Connects the user's Instagram account: opens the auth page, trades the returned code for a
 * long-lived token kept per user, renews it, and forgets it on disconnect.
 */
interface InstagramAuth {
    fun getAuthUrl(): String

    fun connect(activity: Context)

    fun isConnected(): Boolean

    fun disconnect()

    fun getAccessToken(): String?

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun renewToken(tokenListener: TokenListener)

    fun setAuthListener(authListener: AuthListener?)

    /** The outcome of connect(). */
    interface AuthListener {
        fun onSuccess(token: String)

        fun onError(code: Int, errorMessage: String)

        fun onCancel()
    }

    /** The outcome of renewToken(). */
    interface TokenListener {
        fun onSuccess(accessToken: String)

        fun onError(code: Int, message: String)
    }
}
