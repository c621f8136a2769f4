package com.dalveren.sz.sszplayer.audio

/**
 * Mutes or unmutes one named producer on the audio thread; an unknown name is ignored.
 */
internal class ProducerMuteTask(
    private val player: AudioComposePlayer,
    private val producerName: String,
    private val mute: Boolean
) : Runnable {
    override fun run() {
        player.producerMap[producerName]?.setMute(mute)
    }
}
