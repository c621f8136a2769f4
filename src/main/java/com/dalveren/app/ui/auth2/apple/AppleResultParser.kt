/*
 * Turns the Apple auth activity result into AppleAuthData, or null. Cancellation returns null
 * quietly, whether it is RESULT_CANCELED or code 3 with user_cancelled_authorize. Any other
 * failure is tracked with Apple's error string and shown as a system error before returning null.
 */
@file:JvmName("AppleResultParser")

package com.dalveren.app.ui.auth2.apple

import android.app.Activity
import android.content.Intent
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.util.NoticeHelper
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow

fun parseResult(resultCode: Int, intent: Intent?): AppleAuthData? {
    val errorAction = ErrorAction.APPLE_SDK_CONNECT
    val errorFlow = ErrorFlow.CONNECT_TO_APPLE
    val errorParam = intent?.getStringExtra("KEY_ERROR")

    if (resultCode == Activity.RESULT_CANCELED) {
        return null
    } else if (resultCode == 3 && errorParam == "user_cancelled_authorize") {
        return null
    }

    // This covers code 3 with any other error, such as the interceptor's missing-token case, and
    // any unknown code.
    if (resultCode != Activity.RESULT_OK) {
        TrackingErrorHelper.tracker.trackSdk(
            errorFlow,
            errorAction,
            null,
            errorParam,
        )
        NoticeHelper.showSystemError()
        return null
    }

    // A missing id token or code makes !! throw, which is caught here as null, and a null intent
    // also gives null. Both cases are reported below.
    val appleAuthData = try {
        intent?.let {
            AppleAuthData(
                idToken = it.getStringExtra("KEY_ID_TOKEN")!!,
                code = it.getStringExtra("KEY_CODE")!!,
                firstName = it.getStringExtra("KEY_FIRST_NAME"),
                lastName = it.getStringExtra("KEY_LAST_NAME"),
            )
        }
    } catch (e: Throwable) {
        null
    }

    if (appleAuthData == null) {
        TrackingErrorHelper.tracker.trackSdk(
            errorFlow,
            errorAction,
            null,
            errorParam,
        )
        NoticeHelper.showSystemError()
        return null
    }
    return appleAuthData
}
