/*
 * Adapts SSPEditorPlayerController to the BasePlayer interface. initPlayer must run first; until
 * it does, and after release, every forwarding call is a no-op and the queries return 0 or false.
 * The controller reports time in seconds as a Double, and the position and duration methods turn
 * that into milliseconds or microseconds. The ready, prepared, playing and seeking flags are kept
 * here and are not read back from the controller.
 */
package com.dalveren.sz.sspplayer

import android.content.Context
import bolts.Task
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.base.BasePlayer
import com.dalveren.sz.sspeditor.SSPEditorPlayerController
import com.dalveren.sz.sspeditor.SSPEditorPreview
import com.dalveren.sz.sspeditor.SSPEditorTimeline

class VideoPlayer(val context: Context) : BasePlayer() {
    @JvmField var ready = false
    @JvmField var prepared = false

    /**
     * Volatile, so a write from one thread is seen by others. It starts true and is set again by
     * initPlayer and start.
     */
    @Volatile @JvmField var playing = true
    @JvmField var seeking = false
    var player: SSPEditorPlayerController? = null
    override fun initPlayer() {
        // Any earlier controller is freed first, so repeated calls do not leave an old one alive
        // with a listener attached.
        player?.free()
        player = SSPEditorPlayerController(context)
        PlayerUtils.logTagged("SSPVideoPlayer", "initPlayer player:$player", true)
        player?.apply {
            setPlayEventListener(SSPEditorPlayerListener(this@VideoPlayer, this))
        }

        playing = true
    }

    override fun getCurrentPosition(): Long{
        // Seconds to milliseconds, truncated: 2.5 becomes 2500, and a missing controller gives 0.
        return (player?.currentPosition ?: 0.0).times(1_000).toLong()
    }

    override fun getCurrentPositionUs(): Long {
        // Seconds to microseconds: 2.5 becomes 2,500,000.
        return (player?.currentPosition ?: 0.0).times(1_000).times(1_000).toLong()
    }

    override fun getDuration(): Long {
        return (player?.duration ?: 0.0).times(1_000).toLong()
    }

    override fun isPlaying(): Boolean {
        return player?.let {
            // Only status codes 1005 and 1008 count as playing.
            it.currentStatus == 1005 || it.currentStatus == 1008
        } ?: false
    }

    override fun pause() {
        PlayerUtils.logTagged("SSPVideoPlayer", "player pause", true)
        System.currentTimeMillis()
        player?.pause()
        playing = false
    }

    override fun prepareAsync() {
        PlayerUtils.logTagged("SSPVideoPlayer", "prepareAsync", true)
        // Only sets the flag; the controller itself is not called.
        prepared = true
    }

    override fun release() {
        PlayerUtils.logTagged("SSPVideoPlayer", "player release", true)
        player?.apply {
            // free runs on a background thread through bolts Task. The listener is cleared and the
            // field nulled right away, so later calls here become no-ops.
            Task.callInBackground { free() }
            setPlayEventListener(null)
            player = null
        }
    }

    override fun seekTo(position: Long, isAccurate: Boolean) {
        // Milliseconds to seconds as a Float: 1500 becomes 1.5. The seeking flag is set even when
        // there is no controller.
        val secondPos = position.toFloat() / 1000
        PlayerUtils.logTagged("SSPVideoPlayer", "seekTo:" + secondPos + "，isAccurate:" + isAccurate + ", innerPlayer is not null:" + (player != null), false)
        player?.seek(secondPos, isAccurate)
        seeking = true
    }

    override fun setDataSource(path: String?) {
    }

    override fun setLooping(z: Boolean) {
        player?.setLoop(z)
        PlayerUtils.logTagged("SSPVideoPlayer", "setLooping:$z,  innerPlayer:$player", true)
    }

    override fun isReady(): Boolean {
        // Returns false whenever there is no controller, whatever the ready flag holds.
        return player?.let {
            ready
        } ?: false
    }

    override fun setPlayWhenReady(isPlaying: Boolean) {
        // Records the wish to play, but only starts playback at once when the status is 1004.
        playing = isPlaying
        player?.apply {
            if (currentStatus == 1004) {
                play()
            }
        }
    }

    override fun setSurface(surface: Any?) {
        PlayerUtils.logTagged("SSPVideoPlayer", "player setSurface:$surface", true)
        // The surface must be an SSPEditorPreview or null; any other type throws a
        // ClassCastException.
        player?.setEditorPreview(surface as SSPEditorPreview?)
    }

    override fun start() {
        PlayerUtils.logTagged("SSPVideoPlayer", "player play when start call", true)
        player?.apply {
            play()
        }
        playing = true
    }

    override fun setSpeed(speed: Float) {
    }

    fun isReadyToPause():Boolean {
        return player?.let {
            val currentStatus = it.currentStatus
            PlayerUtils.logTagged("SSPVideoPlayer", "isReadyToPause  status:$currentStatus", false)
            // Returns true only for status codes 1003 through 1008.
            when (currentStatus) {
                1003,
                1004,
                1005,
                1007,
                1008,
                1006 -> true
                else -> false
            }
        } ?: false
    }

    fun notifyOnPause() {
        PlayerUtils.logTagged("SSPVideoPlayer", "notifyOnPause，innerPlayer is not null:" + (player != null), true)
        player?.onPause()
    }

    fun notifyOnResume() {
        PlayerUtils.logTagged("SSPVideoPlayer", "notifyOnResume，innerPlayer is not null:" + (player != null), true)
        player?.onResume()
    }

    fun notifyWindowFocusChanged(hasFocus: Boolean) {
        // Losing focus is ignored. On gaining focus, the preview's measured size is passed as the
        // render size, with 0 used when there is no preview.
        if (!hasFocus) {
            return
        }
        PlayerUtils.logTagged("SSPVideoPlayer", "notifyWindowFocusChanged width:${player?.editorPreview?.measuredWidth}, height:${player?.editorPreview?.measuredHeight}", true)
        player?.setRenderWidthAndHeight( player?.editorPreview?.measuredWidth ?: 0,  player?.editorPreview?.measuredHeight ?: 0)
    }

    fun updateTimeline(timeline: SSPEditorTimeline) {
        PlayerUtils.logTagged("SSPVideoPlayer", "updateTimeline, player:$player, timeline:$timeline", false)
        // Does nothing when initPlayer has not run or release has already cleared the controller.
        player?.updateTimeline(timeline)
    }
}
