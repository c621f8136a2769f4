/*
 * Frees the processor, resets the player's state to 1, drops every pending task on the handler and
 * quits its looper, which ends the audio thread.
 */
package com.dalveren.sz.sszplayer.audio

import android.os.Handler
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

internal class ReleaseTask(
    private val handler: Handler,
    private val player: AudioComposePlayer
) : Runnable {
    override fun run() {
        player.audioComposer.release()
        player.state = 1
        // Passing null removes all callbacks and messages, not only those with one token.
        handler.removeCallbacksAndMessages(null)
        MediaUtils.logInfo(
            "SSZAudioComposePlayer",
            "quiting compose player " + player.toString() + " "
        )
        handler.looper.quit()
    }
}
