package com.dalveren.app.ui.home.native_home.comps

import android.view.View

/**
 * Click on a home section's "see more" button: opens its appUrl and sends the see-more click of
 * its category (HomeCompsHelper.onSeeMoreClick), as HomeCompsHelper.bindButton does for its own
 * buttons.
 */
class SeeMoreClickListener(
    private val url: String,
    private val seeMoreView: View,
    private val category: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        HomeCompsHelper.openUrl(url)
        HomeCompsHelper.onSeeMoreClick(category, url)
    }
}
