package com.dalveren.friends.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dalveren.sz.bizcommon.AppContext

object FriendUtil {
    /** Whether the app may read the phone's contacts. */
    @JvmStatic
    fun hasContactPermission(): Boolean =
        ContextCompat.checkSelfPermission(AppContext.context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
}
