package com.dalveren.sz.mediasdk.event

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData

/**
 * The result of the voice-over page's save: the recorded clips and whether the video's own sound
 * is kept; handed to SSZMediaVoiceOverActivity.saveAndFinish.
 */
class VoiceoverSaveEvent(
    val voiceoverList: List<SSZMediaVoiceoverData>,
    val keepVideoSound: Boolean
) {
    override fun toString(): String {
        return "VoiceoverSaveEvent(voiceoverList=${voiceoverList.size}, keepVideoSound=$keepVideoSound)"
    }
}
