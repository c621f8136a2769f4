package com.dalveren.core.df.googleimpl

import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallSessionState

/**
 * Play's session state as the app's.
 */
internal class SessionStateConverter :
        (com.google.android.play.core.splitinstall.SplitInstallSessionState) -> SplitInstallSessionState {
    override fun invoke(state: com.google.android.play.core.splitinstall.SplitInstallSessionState) =
        SplitInstallSessionState(
            state.sessionId(),
            state.status(),
            state.errorCode(),
            state.bytesDownloaded(),
            state.totalBytesToDownload(),
            state.moduleNames(),
            state.resolutionIntent()
        )
}
