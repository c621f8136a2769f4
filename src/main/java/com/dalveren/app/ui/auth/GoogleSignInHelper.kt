/*
 * Wraps Google Sign-In for two jobs. One revokes the app's Google access using default sign-in
 * options with email. The other turns a sign-in result intent into GoogleAuthData. Failures while
 * parsing are reported through TrackingErrorHelper and produce null, except a user cancellation,
 * which is returned as null without being tracked.
 */
package com.dalveren.app.ui.auth

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.googleapitoken.SignOutCompleteListener
import com.dalveren.googleapitoken.SignOutFailureListener
import com.dalveren.googleapitoken.SignOutSuccessListener
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow

class GoogleSignInHelper {
    companion object {
        /**
         * JvmStatic lets Java call this as a static method; parseSignInIntent lacks it, so Java
         * callers must go through Companion.
         */
        @JvmStatic
        fun revokeGoogleAccess() {
            val context = ShopeeApplication.getApplication()
            val options = GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
            // The application context is used, so the call does not hold a reference to any
            // activity.
            GoogleSignIn.getClient(context.applicationContext, options).revokeAccess()
                    .addOnCompleteListener(SignOutCompleteListener(null))
                    .addOnSuccessListener(SignOutSuccessListener(null))
                    .addOnFailureListener(SignOutFailureListener(null))
        }

        fun parseSignInIntent(intent: Intent?): GoogleAuthData? {
            try {
                val completedTask = GoogleSignIn.getSignedInAccountFromIntent(intent)
                // getResult throws ApiException when the sign-in task failed, which sends control
                // to the first catch.
                val acct = completedTask.getResult(ApiException::class.java)
                return GoogleAuthData(
                        acct!!.idToken!!,
                        acct.serverAuthCode,
                        acct.id!!,
                        acct.email,
                        acct.photoUrl?.toString() ?: ""
                )

            } catch (e: ApiException) {
                // A cancelled sign-in is treated as a user choice and is not reported as an SDK
                // error.
                if (e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    TrackingErrorHelper.tracker.trackSdk(
                            ErrorFlow.CONNECT_TO_GOOGLE,
                            ErrorAction.GOOGLE_SDK_CONNECT,
                            e.statusCode,
                            ""
                    )
                }
            } catch (e: Exception) {
                TrackingErrorHelper.tracker.trackSdk(
                        ErrorFlow.CONNECT_TO_GOOGLE,
                        ErrorAction.GOOGLE_SDK_CONNECT,
                        null,
                        e.message
                )
            }
            return null
        }
    }
}
