/*
 * Sets both the output type of one named producer and the processor volume at its index to the
 * same percentage; unknown names change nothing.
 */
package com.dalveren.sz.sszplayer.audio

internal class VolumeTask(
    private val player: AudioComposePlayer,
    private val producerName: String,
    private val volume: Int
) : Runnable {
    override fun run() {
        player.producerMap[producerName]?.apply {
            setAudioOutputType(volume)
            player.audioComposer.setVolume(index, volume)
        }
    }
}
