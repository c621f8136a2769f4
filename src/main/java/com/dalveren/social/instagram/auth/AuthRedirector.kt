package com.dalveren.social.instagram.auth

import android.app.Activity

/**
 * Opens the Instagram auth page at authUrl; its result comes back to the activity under
 * requestCode.
 */
interface AuthRedirector {
    fun redirectToAuthPage(context: Activity, requestCode: Int, authUrl: String)
}
