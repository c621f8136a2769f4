package com.dalveren.sz.sszplayer.audio

/**
 * The play loop on the player's audio thread: each run mixes and writes the next chunk (the
 * consumer's write paces it) and posts itself again. Pause removes it from the queue; it stops by
 * itself when the composer cannot consume (-1), or before setup.
 */
internal class AutoPlayTask(private val player: AudioComposePlayer) : Runnable {
    override fun run() {
        if (player.state < 2) {
            return
        }
        if (player.audioComposer.consume() >= 0) {
            player.audioHandler?.post(this)
        }
    }
}
