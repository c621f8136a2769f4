/*
 * Clears the launcher badge count with a content provider call and stores a flag so that later
 * runs skip the call once one has succeeded.
 */
package com.dalveren.app.pushnotification

import android.app.Application
import android.net.Uri
import android.os.Bundle
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication

object BadgeResetTask : Runnable {
    override fun run() {
        val userComponent = ShopeeApplication.get().appSession
        val badgeStore = userComponent.badgeCountStore
        // The badge is cleared only once; the flag is stored after a successful call
        if (!badgeStore.badgeCountClearedPref.get()) {
            try {
                val extra = Bundle()
                // Zero is the count being set, and this bundle is the only input the provider
                // method gets, since its argument string is null.
                extra.putInt("app_badge_count", 0)
                val context: Application = ShopeeApplication.get()
                context.contentResolver.call(
                    Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount",
                    null,
                    extra
                )
                // Reached only when the call returned without throwing, so a failed call leaves
                // the flag false and the next run tries again.
                badgeStore.badgeCountClearedPref.set(true)
            } catch (e: Exception) {
                // Errors are only logged and never rethrown.
                Logger2.log("Write unread number FAILED!!! e = $e")
            }
        }
    }
}
