/*
 * Shows and hides a full-screen placeholder layout inside a given parent. addDummyView first
 * removes any existing placeholder without animation, then inflates a new one and keeps it in
 * dummyView. The removeDummyView extension either fades the placeholder out and leaves the detach
 * to FadeOutListener, or removes it at once. The optional EndCallback runs in every branch,
 * including when there is no placeholder.
 */
package com.dalveren.app.ui.home.native_home

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.dalveren.ar.R
import com.dalveren.leego.dataparser.concrete.Style

class DummyHomeManager {
    var dummyView: View? = null

    fun addDummyView(root: ViewGroup) {
        removeDummyView(root, false)
        // Inflated with a null parent, so the layout root's own layout params are dropped and
        // replaced by lParams below.
        val dummyView = LayoutInflater.from(root.context).inflate(R.layout.dummy_home, null)
        this.dummyView = dummyView
        dummyView?.setBackgroundColor(Style.parseColor("#ededed"))
        val lParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val width = Resources.getSystem().displayMetrics.widthPixels
        // A negative left margin equal to the screen width shifts the view one full width to the
        // left. For example, a 1080 px screen gives width 1080 and leftMargin -1080.
        lParams.leftMargin = -1 * width
        lParams.width = width
        root.addView(dummyView, lParams)
    }

    fun interface EndCallback {
        fun onEnd()
    }
}

fun DummyHomeManager.removeDummyView(
    root: ViewGroup,
    animate: Boolean = true,
    endCallback: DummyHomeManager.EndCallback? = null
) {
    if (dummyView != null) {
        // In the animated case dummyView stays set until the fade ends and FadeOutListener clears
        // it.
        if (animate) {
            val hideAnim =
                AnimationUtils.loadAnimation(root.context, android.R.anim.fade_out)
            hideAnim.setAnimationListener(FadeOutListener(this, endCallback, root))
            dummyView?.startAnimation(hideAnim)
        } else {
            // The callback runs before the view is detached.
            endCallback?.onEnd()
            root.removeView(dummyView)
            dummyView = null
        }
    } else {
        endCallback?.onEnd()
    }
}
