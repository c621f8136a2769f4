package com.dalveren.sharing

import android.app.Activity
import com.dalveren.sharing.model.ShareResult

/**
 * @param share the [Share] implementation to share with
 * @param activity the activity to share from
 * @param data the data to share
 */
suspend fun ShareCoroutine(share: Share<*>, activity: Activity, data: Any?): ShareResult {
    // Availability is checked before the data, so an unavailable share reports code 2 even when
    // data is null.
    return if (!share.isAvailable(activity)) {
        ShareResult(2, "Share is not available.")
    } else if (data == null || !share.isValidData(data)) {
        ShareResult.invalidData()
    } else {
        share.performShare(activity, data)
    }
}
