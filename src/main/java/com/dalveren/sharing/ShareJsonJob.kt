package com.dalveren.sharing

import android.app.Activity
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shares [jsonString] to the app with [packageName] and reports the result to [callback].
 * The callback is invoked on [dispatcher] if it is given, otherwise in the calling coroutine.
 *
 *@param sharing the [Sharing] used to look up the share for the app
 *@param packageName the package name of the app for share to use
 *@param dispatcher optional coroutine context for notify the callback about the share result
 *@param callback callback for the share result
 *@param activity activity to share with
 *@param jsonString json string of the data to share
 */
suspend fun CoroutineScope.ShareJsonJob(sharing: Sharing, packageName: String, dispatcher: CoroutineDispatcher?, callback: ShareCallback, activity: Activity, jsonString: String) {
    val share = sharing.provide(packageName)
    // An unknown package reports code 3 and returns before any parsing. The callback still runs on
    // dispatcher when one is given.
    if (share == null) {
        if (dispatcher != null) {
            withContext(dispatcher) {
                callback.onShareResult(ShareResult(3, "Unsupported app."))
            }
        } else {
            callback.onShareResult(ShareResult(3, "Unsupported app."))
        }
        return
    }

    // Parsing and sharing run on Dispatchers.Default, never on the caller's dispatcher.
    val result = withContext(Dispatchers.Default) {
        ShareJsonStringCoroutine(share, jsonString, activity)
    }
    // With no dispatcher, the callback runs in the caller's context, because withContext resumes
    // there.
    if (dispatcher != null) {
        withContext(dispatcher) {
            callback.onShareResult(result)
        }
    } else {
        callback.onShareResult(result)
    }
}
