/*
 * Fans one mute flag out to every registered producer by posting a ProducerMuteTask per map entry.
 * Each is posted at the front of the queue, so they run ahead of other waiting tasks, in reverse
 * iteration order.
 */
package com.dalveren.sz.sszplayer.audio

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

internal class MuteTask(
    private val composer: AudioComposePlayer,
    private val mute: Boolean
) : Runnable {
    override fun run() {
        for (entry in composer.producerMap) {
            val player = composer
            val key = entry.key
            val enabled = mute
            MediaUtils.logInfo(
                AudioComposePlayer.TAG,
                "notify mute producerName:$key, mute:$enabled"
            )
            player.audioHandler?.postAtFrontOfQueue(
                ProducerMuteTask(player, key, enabled)
            )
        }
    }
}
