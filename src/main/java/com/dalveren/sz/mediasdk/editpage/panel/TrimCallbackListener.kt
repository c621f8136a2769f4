/*
 * Handles the results of the music trim view: cancel, retry, and confirm. Cancel and confirm both
 * tag bgmVoiceCutView with "cancel" or "confirm" and animate it out back to the music panel. Each
 * also reports the trim, with the user-trimmed flag, to the music library view model when both the
 * music and the panel exist. Only confirm passes the music on to musicSelected.
 */
package com.dalveren.sz.mediasdk.editpage.panel

import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

internal class TrimCallbackListener(private val container: SSZEditPanelContainerView) :
    BGMVoiceCutView.TrimActionListener {
    /**
     * Handled as a cancel: calls trimMusicCanceled and reports the trim with confirm false and
     * cancel true.
     */
    override fun onTrimResult(musicInfo: MusicInfo?, params: TrimAudioParams?) {
        container.viewModel?.trimMusicCanceled()
        container.bgmVoiceCutView?.tag = "cancel"
        container.animatePanelOut(container.bgmVoiceCutView, container.musicPanel, false)
        if (musicInfo != null && container.musicPanel != null) {
            // Uses !! on bgmVoiceCutView, so reporting needs the trim view to still exist.
            val isUserTrimmed = container.bgmVoiceCutView!!.isUserTrimmed
            container.musicPanel!!.musicLibraryView.musicViewModel.reportMusicTrim(musicInfo, false, true, isUserTrimmed)
        }
        MediaUtils.logInfo("SSZEditPanelContainerView", "onTrimCanceled: musicInfo=$musicInfo")
    }

    override fun onRetry(musicInfo: MusicInfo?) {
        if (musicInfo != null && container.musicPanel != null) {
            val musicView = container.musicPanel!!.musicLibraryView
            val pos: Int = musicView.musicAdapter.selectedPosition
            // Starts the download again only if the adapter's selected row is valid and holds the
            // same musicId, so a retry for music the user has since left is ignored.
            if (musicView.musicViewModel.checkPosValidate(pos)) {
                val vm = musicView.musicViewModel
                val curMusicInfo = (vm.musicLibDataSource[pos] as com.dalveren.sz.mediasdk.data.MusicInfo)
                if (curMusicInfo.musicId == musicInfo.musicId) {
                    musicView.musicViewModel.downloadMusic(pos)
                }
            }
        }
        MediaUtils.logInfo("SSZEditPanelContainerView", "onTrimPanelRetry: musicInfo=$musicInfo")
    }

    override fun onDone(musicInfo: MusicInfo?) {
        MediaUtils.logInfo("SSZEditPanelContainerView", "onTrimConfirmed: musicInfo=$musicInfo")
        if (musicInfo != null && container.musicPanel != null) {
            val isUserTrimmed = container.bgmVoiceCutView!!.isUserTrimmed
            container.musicPanel!!.musicLibraryView.musicViewModel.reportMusicTrim(musicInfo, true, false, isUserTrimmed)
        }
        // Runs even when musicInfo is null and passes it on as it is.
        container.viewModel?.musicSelected(true, musicInfo, true)
        container.bgmVoiceCutView?.tag = "confirm"
        container.animatePanelOut(container.bgmVoiceCutView, container.musicPanel, false)
    }
}
