package com.dalveren.addon.authentication

import android.app.Activity
import com.dalveren.addon.authentication.proto.LoginRequest

/**
 * What the host does when a page (web or React Native) asks the user to sign in.
 */
interface AuthProvider {
    fun handleRequest(activity: Activity, request: LoginRequest)
}
