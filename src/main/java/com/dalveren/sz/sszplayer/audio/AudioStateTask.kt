/*
 * Applies one state change to an AudioComposePlayer on its audio thread, chosen by tag: 0 pauses,
 * 1 resumes, 2 sets up, and any other value throws.
 */
package com.dalveren.sz.sszplayer.audio

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

internal class AudioStateTask(private val tag: Int, private val player: AudioComposePlayer) : Runnable {
    override fun run() {
        when(tag){
            0 -> {
                // A pause in state 1 (before setup or after release) is only logged.
                if (player.state < 2) {
                    MediaUtils.logError(
                        AudioComposePlayer.TAG,
                        "pause error state, currentState = " + player.state, null
                    )
                } else {
                    // Cancels a pending autoPlayTask; pause and resume both set state 4, so state
                    // alone does not tell them apart.
                    player.audioHandler?.removeCallbacks(player.autoPlayTask)
                    player.state = 4
                }
            }
            1 -> {
                // A resume in state 1 is only logged, so the mix cannot start before setup.
                if (player.state < 2) {
                    MediaUtils.logError(
                        AudioComposePlayer.TAG,
                        "resume error state, currentState = " + player.state, null
                    )
                } else {
                    player.audioHandler?.removeCallbacks(player.autoPlayTask)
                    player.state = 4
                    // Runs autoPlayTask right here on the audio thread instead of posting it.
                    player.autoPlayTask.run()
                }
            }
            2 -> {
                // Setup runs only from state 1, so a second setup is ignored until release resets
                // the state.
                if (player.state != 1) {
                    MediaUtils.logError(
                        AudioComposePlayer.TAG,
                        "setup error state, currentState = " + player.state, null
                    )
                } else {
                    player.state = 2
                    // preloadAudio is passed through unchanged to the processor's setup.
                    player.audioComposer.setup(player.preloadAudio)
                    // With autoPlay set, setup continues straight into the same steps as resume.
                    if (player.autoPlay) {
                        MediaUtils.logInfo(
                            AudioComposePlayer.TAG,
                            "autoPlay run"
                        )
                        player.audioHandler?.removeCallbacks(player.autoPlayTask)
                        player.state = 4
                        player.autoPlayTask.run()
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
