package com.dalveren.sz.sszplayer.audio

/**
 * Applies a voice effect type to the microphone track ("TRACK_MIC") on the audio thread; without
 * a microphone producer nothing changes.
 */
internal class VoiceEffectTask(
    private val player: AudioComposePlayer,
    private val type: Int
) : Runnable {
    override fun run() {
        player.producerMap["TRACK_MIC"]?.let {
            player.audioComposer.setVoiceEffect(it.index, type)
        }
    }
}
