package com.dalveren.addon.youtubeaccount

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.youtubeaccount.proto.FetchAccountListener
import com.dalveren.addon.youtubeaccount.proto.LinkAccountListener
import com.dalveren.addon.youtubeaccount.proto.UnlinkAccountListener

/**
 * Links the user's YouTube (Google) account with read-only access, and reports the linked one.
 */
interface YoutubeAccountApi {
    fun fetchAccount(listener: FetchAccountListener)

    fun linkAccount(activity: Activity, listener: LinkAccountListener)

    fun unlinkAccount(listener: UnlinkAccountListener)

    /** Hands on the results of the sign-in screens that linkAccount opens. */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
