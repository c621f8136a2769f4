/*
 * Holds the voiceover screen's shared state. The editor holder is the source of the current track,
 * the voiceover list and the positions, which are all read again on each access. Alongside it sit
 * live data for the list and the keep-voice switch, plus the flags the listeners check. Every
 * derived value falls back to null, an empty list or 0 while no holder is set.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.event.VoiceoverSaveEvent
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceoverEditorHolder
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceoverInfo
import com.dalveren.sz.mediasdk.voiceover.track.VoiceoverTrackReporter

class VoiceOverViewModel(application: Application) : AndroidViewModel(application) {

    data class InitState(val isKeepVideoSound: Boolean)

    @JvmField
    var voiceOverCompat: VoiceoverEditorHolder? = null
    val compatTrack: VoiceoverInfo?
        get() = voiceOverCompat?.editInfo

    var initState: InitState? = null

    var trackController: VoiceoverTrackReporter? = null

    var trackReady: Boolean = false

    val voiceOverListLiveData = MutableLiveData<List<SSZMediaVoiceoverData>>()

    @JvmField
    val keepVoiceLiveData = MutableLiveData<Boolean>()
    val voiceOverList: List<SSZMediaVoiceoverData>
        get() = voiceOverCompat?.voiceoverData?.voiceoverList.orEmpty()

    /**
     * Returns null when there is no holder. Otherwise the list comes from voiceoverData.reset(),
     * and keep-video-sound defaults to true when no init state was recorded.
     */
    fun buildSubmitEvent(): VoiceoverSaveEvent? {
        val compat = voiceOverCompat ?: return null
        return VoiceoverSaveEvent(
            voiceoverList = compat.voiceoverData.reset(),
            keepVideoSound = initState?.isKeepVideoSound ?: true
        )
    }

    val endPosition: Long
        get() {
            return compatTrack?.startTime ?: 0
        }

    val startPosition: Long
        get() {
            return compatTrack?.duration ?: 0
        }
}
