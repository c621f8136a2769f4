/*
 * Turns the trim view's audio player events into onDurationChanged calls on the container's
 * panelCallback. The callback is read again on each event, so a null callback just skips the
 * notice. Ended, prepared and seek events each send a different flag pattern, and only seek passes
 * a time and the user flag.
 */
package com.dalveren.sz.mediasdk.editpage.panel

import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

internal class BGMAudioListener(private val container: SSZEditPanelContainerView) :
    BGMVoiceCutView.AudioPlayController {
    override fun onFileReady(localPath: String) {}
    override fun getPlayPosition(): Long {
        // Returns the selected music's duration as the play position; with no view model or a null
        // duration it returns 0.
        return container.viewModel?.getSelectMusicDurationMs()?.toLong() ?: 0L
    }

    override fun onPlayEnded() {
        val callback = container.panelCallback
        if (callback != null) {
            callback.onDurationChanged(true, false, 0L, false)
        }
        MediaUtils.logInfo("SSZEditPanelContainerView", "onAudioPaused")
    }

    override fun onSeek(seekTimeInMilliseconds: Long, soughtByUser: Boolean) {
        MediaUtils.logInfo("SSZEditPanelContainerView", "onAudioSought: seekTimeInMilliseconds = $seekTimeInMilliseconds; soughtByUser = $soughtByUser")
        val callback = container.panelCallback
        if (callback != null) {
            callback.onDurationChanged(false, false, seekTimeInMilliseconds, soughtByUser)
        }
    }

    override fun onPrepared() {
        val callback = container.panelCallback
        if (callback != null) {
            callback.onDurationChanged(false, true, 0L, false)
        }
        MediaUtils.logInfo("SSZEditPanelContainerView", "onAudioResumed")
    }
}
