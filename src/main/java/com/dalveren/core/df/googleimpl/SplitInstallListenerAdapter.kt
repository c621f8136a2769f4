package com.dalveren.core.df.googleimpl

import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallListener

/**
 * Hands Play's session updates to an app listener.
 */
internal class SplitInstallListenerAdapter(private val listener: SplitInstallListener) :
    SplitInstallStateUpdatedListener {
    private val converter = SessionStateConverter()

    override fun onStateUpdate(state: com.google.android.play.core.splitinstall.SplitInstallSessionState) {
        listener.onStateUpdate(converter(state))
    }
}
