/*
 * Base for the seller notification folders. It sets a default deep-link path and routes the
 * opening of a folder through a seller check. Inside the home screen it switches the notification
 * sub-tab before asking the subclass for its folder intent.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder
import com.dalveren.app.ui.actionbox2.view.NotificationTabType
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.navigator.routing.ParsedRoute

abstract class SellerFolder : NotiFolder() {
    override fun getDeepLinkPath(): String = "seller_updates_tab"

    override fun buildIntent(
        activity: Activity?,
        route: ParsedRoute?,
        data: JsonObject?,
        idChanged: Boolean
    ): Intent? {
        // Non-sellers always get null. Example: a seller in HomeActivity opening StockListFolder
        // gets the sub-tab switch and then null, because its getFolderIntent returns null.
        if (ShopeeApplication.get().appSession.userInfo.isSeller) {
            return if (activity is HomeActivity) {
                (activity as? HomeActivity)?.homeViewController?.setNotificationSubTab(
                    NotificationTabType.SellerNotification
                )
                getFolderIntent(activity, route, data, idChanged)
            } else {
                // From any activity other than HomeActivity, a seller gets the inherited home
                // intent, and no sub-tab is set here.
                getHomeIntent()
            }
        }
        return null
    }
}
