/*
 * Bundles the activity and web page view for the follow tab with the navigation tab view height,
 * which is read once, in pixels, from a dimension resource when the object is built.
 */
package com.dalveren.app.ui.home.follow.listener

import android.app.Activity
import com.dalveren.app.ui.webview.WebPageView
import com.dalveren.ar.R

class FollowTabConfig {
    @JvmField
    val activity: Activity
    @JvmField
    val webPageView: WebPageView
    @JvmField
    val tabViewHeight: Int

    constructor(activity: Activity, webPageView: WebPageView) {
        this.activity = activity
        this.webPageView = webPageView
        tabViewHeight = activity.resources.getDimensionPixelSize(R.dimen.home_navi_tab_view_height)
    }

}
