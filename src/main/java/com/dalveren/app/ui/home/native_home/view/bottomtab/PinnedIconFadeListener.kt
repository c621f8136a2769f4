/*
 * When the pinned icon's fade animation ends, hides the pinned icon, shows the normal icon, and
 * starts a fade-in on it whose end is handled by TabItemAnimationListener. Together these steps
 * carry the tab from the pinned icon back to its normal icon.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalveren.app.util.animation.AnimationListenerAdapter
import com.dalveren.ar.R

class PinnedIconFadeListener(private val itemView: NewBottomTab) :
    AnimationListenerAdapter() {
    override fun onAnimationEnd(animation: Animation) {
        itemView.mPinnedIcon.visibility = View.GONE
        itemView.iconView.visibility = View.VISIBLE
        val fadeInAnim = AnimationUtils.loadAnimation(itemView.context, R.anim.bottom_nav_fade_in)
        fadeInAnim.setAnimationListener(TabItemAnimationListener(itemView))
        itemView.iconView.startAnimation(fadeInAnim)
    }
}
