package com.dalveren.sharing

import android.app.Activity
import com.google.gson.JsonParseException
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @param share the [Share] implementation to share with
 * @param data json string to parse into the share data
 * @param activity the activity to share from
 */
suspend fun ShareJsonStringCoroutine(share: Share<*>, data: String?, activity: Activity): ShareResult {
    val sharedData = try {
        share.gson.fromJson(data, share.getDataClass())
    } catch (e: JsonParseException) {
        return ShareResult.invalidData(e.message)
    }
    // The validity check and performShare run on Dispatchers.Default.
    return withContext(Dispatchers.Default) {
        ShareCoroutine(share, activity, sharedData)
    }
}
