/*
 * Lottie failure listener that logs the animation name, read from the shared reference when the
 * failure happens, together with the error message; a result that is not a Throwable throws.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import com.airbnb.lottie.LottieListener
import com.ixtefen.android.appkit.logging.Logger
import kotlin.jvm.internal.Ref

class LottieErrorLogger<T>(private val animationNameRef: Ref.ObjectRef<String>) : LottieListener<T> {
    override fun onResult(result: T) {
        Logger.log(
            "BottomTabView",
            "playAnimation: ${animationNameRef.element} -> " + (result as Throwable).message
        )
    }
}
