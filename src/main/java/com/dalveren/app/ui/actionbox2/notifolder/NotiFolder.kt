package com.dalveren.app.ui.actionbox2.notifolder

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbox.ActionBoxActivity_
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.ar.R
import com.dalveren.navigator.routing.ParsedRoute

/**
 * A notification folder of the action box: one action category (getType), shown as a row of the
 * notifications header and opened as its own ActionBoxActivity list.
 */
abstract class NotiFolder {
    /** The action category of the notifications it holds. */
    abstract fun getType(): Int

    abstract fun getTitleRes(): Int

    abstract fun getEmptyTextRes(): Int

    open fun getEmptyIconRes(): Int = R.drawable.ic_no_product

    /** The key that the NOTIFICATION_FOLDER route names it by. */
    abstract fun getFolderKey(): String

    abstract fun getTrackingKey(): String

    abstract fun getTrackingName(): String

    open fun getExtraKey(): String = getFolderKey()

    /** Where home goes when the folder is opened from outside it; empty for home's default tab. */
    open fun getDeepLinkPath(): String = ""

    /** Whether its header row is shown. */
    open fun isLinkable(): Boolean = false

    /** Whether its row always carries a badge, getDefaultBadgeRes when there is no count. */
    open fun alwaysShowBadge(): Boolean = false

    open fun getDefaultBadgeRes(): Int = 0

    /** Its row in the notifications header, or null for a folder with no row. */
    open fun createItemView(context: Context): ActionCategoryItem? = null

    /** The intent that opens the folder from a route. */
    open fun buildIntent(activity: Activity?, route: ParsedRoute?, data: JsonObject?, idChanged: Boolean): Intent? =
        getFolderIntent(activity, route, data, idChanged)

    /** The folder's own list. */
    open fun getFolderIntent(activity: Activity?, route: ParsedRoute?, data: JsonObject?, idChanged: Boolean): Intent? {
        val intent = Intent(activity ?: ShopeeApplication.get(), ActionBoxActivity_::class.java)
        intent.putExtra("actionType", getType())
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    /** Home, on the notifications tab, then on the folder's deep link path if it has one. */
    fun getHomeIntent(): Intent {
        val builder = HomeActivity_.intent(ShopeeApplication.get()).tab("notification")
        val path = getDeepLinkPath()
        if (path.isNotEmpty()) {
            builder.navigateTo(path)
        }
        return builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK).get()
    }
}
