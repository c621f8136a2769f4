/*
 * Finishes the animated removal: when the fade ends, it calls the callback, then detaches whatever
 * view the host holds in dummyView at that moment and clears the field.
 */
package com.dalveren.app.ui.home.native_home

import android.view.ViewGroup
import android.view.animation.Animation

internal class FadeOutListener(
    private val host: DummyHomeManager,
    private val endCallback: DummyHomeManager.EndCallback?,
    private val parent: ViewGroup
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        endCallback?.onEnd()
        parent.removeView(host.dummyView)
        host.dummyView = null
    }


}
