/*
 * Mixes extra audio alongside a LivePlayer's playback. It builds one AudioComposePlayer with three
 * 44100 Hz producers, keyed TRACK_MIC, TRACK_BGM and TRACK_VIDEO with indices 0 to 2. Volume,
 * mute, voice-effect, voice-over and BGM calls are forwarded to it, mostly as tasks on its audio
 * handler. The base player's events drive the mix: a play-state change resumes or pauses it, and
 * event 3906 seeks it. preparedSource loads the source's own audio into TRACK_VIDEO, and stop and
 * release pause or tear down the mix after the base player.
 */
package com.dalveren.sz.sszplayer

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Pair
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sszplayer.audio.AudioComposePlayer
import com.dalveren.sz.sszplayer.audio.MuteTask
import com.dalveren.sz.sszplayer.audio.VoiceEffectTask
import com.dalveren.sz.sszplayer.audio.VolumeTask
import com.dalveren.videorecorder.audioprocessor.AudioComposer
import com.dalveren.videorecorder.audioprocessor.AudioEncodeConfig
import com.dalveren.videorecorder.audioprocessor.AudioEncodeParams
import com.dalveren.videorecorder.audioprocessor.RealtimeAudioConsumer
import com.dalveren.videorecorder.audioprocessor.SszAudioProducer
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData

internal class AudioMixPlayer @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LivePlayer(context, attr, defStyleAttr) {

    companion object {
        private const val TAG = "SSZAudioComposePlayer"
    }

    /**
     * Built once per player; addProducers only queues the registration on the audio handler, so
     * the producer map fills in asynchronously.
     */
    private val audioComposer: AudioComposePlayer = run {
        val composer = AudioComposer(
            RealtimeAudioConsumer(
                AudioEncodeConfig(
                    44100,
                    2,
                    2
                )
            ),
            AudioComposer.ComposeConfig(101, 0L, Long.MAX_VALUE),
            *emptyArray()
        )
        // autoPlay is false, so the setup task leaves the state at 2 and audio starts only when a
        // resume task runs.
        AudioComposePlayer(
            composer,
            false,
            false,
            null
        ).apply {
            addProducers(
                listOf(
                    Pair("TRACK_MIC", SszAudioProducer(
                        AudioEncodeParams(44100, 2, 2),
                        emptyList(),
                        composer
                    ).apply { index = 0 }),
                    Pair("TRACK_BGM", SszAudioProducer(
                        AudioEncodeParams(44100, 2, 2),
                        emptyList(),
                        composer
                    ).apply { index = 1 }),
                    Pair("TRACK_VIDEO", SszAudioProducer(
                        AudioEncodeParams(44100, 2, 2),
                        emptyList(),
                        composer
                    ).apply { index = 2 })
                )
            )
        }.apply { setup() }
    }

    override fun setVolume(producerName: String?, volume: Float) {
        // A null producer name is ignored.
        producerName?.run {
            // Truncates to an integer percentage, so 0.755 gives 75 and 1.0 gives 100.
            val volumePercentage = (volume * 100).toInt()
            MediaUtils.logInfo(
                TAG,
                "setVolume  producerName:$this, volume:$volumePercentage"
            )
            // Runs on the audio thread; once release has cleared the handler, the change is
            // dropped.
            audioComposer.audioHandler?.post(VolumeTask(audioComposer, this, volumePercentage))
        }
    }

    override fun addVoiceOverData(voiceOverData: SszAudioProducerData?) {
        if (voiceOverData == null) {
            return
        }
        // Adds nothing if the mic producer is not registered yet, because registration is itself a
        // queued task.
        audioComposer.producerMap["TRACK_MIC"]?.addSegment(voiceOverData)
    }

    override fun removeVoiceOverData(voiceOverData: SszAudioProducerData?) {

    }

    override fun setVoiceOverList(dataList: List<SszAudioProducerData>) {
        // Replaces all mic segments with a copy of the given list.
        audioComposer.setProducerData("TRACK_MIC", dataList.toMutableList())
    }

    override fun applyPlayer(player: SSZPlayerComponentFactory, configuration: PlayerConfig) {
        super.applyPlayer(player, configuration)
        (mMediaPlayer as SSZPlayerComponentFactory).player?.apply {
            T(0F)
        }
    }

    override fun dealPlayEvent(event: Int, param: Bundle?) {
        super.dealPlayEvent(event, param)
        when (event) {
            // play state changed
            3911 -> {
                // A missing bundle or key counts as not playing, so the mix pauses.
                val isPlaying = param?.getBoolean("KEY_ISPLAYING", false) ?: false
                if (isPlaying) {
                    MediaUtils.logInfo(TAG, "notify play")
                    // Resume is posted to the audio thread, and the resume task then runs
                    // autoPlayTask there.
                    audioComposer.audioHandler?.post(audioComposer.resumeTask)
                } else {
                    audioComposer.pause()
                }
            }
            // re-sync the audio to the current playback position
            3906 -> {
                // The compose player treats this value as milliseconds and converts it to
                // microseconds when the seek runs.
                audioComposer.seekTo(currentPosition)
            }
        }
    }

    override fun preparedSource(): Boolean {
        // If the base source fails to prepare, the audio tracks are left unchanged.
        if (!super.preparedSource()) {
            return false
        }
        // The source's audio is a single segment from 0 to Long.MAX_VALUE. Its volume comes from
        // offsetDb, or 0 when there is no source, in which case the id is null too.
        audioComposer.setProducerData("TRACK_VIDEO", mutableListOf(
            SszAudioProducerData(
                mediaSource?.id,
                0,
                Long.MAX_VALUE
            ).apply { volume = mediaSource?.offsetDb ?: 0F }
        ))
        // seekTo also posts at the front of the queue, so its seek task runs before the data task
        // queued just above.
        audioComposer.seekTo(0)
        return true
    }

    override fun setBGM(bgm: SszAudioProducerData?) {
        // Null clears the BGM with an empty list; otherwise this one segment replaces any earlier
        // BGM.
        audioComposer.setProducerData("TRACK_BGM", if (bgm == null) ArrayList() else mutableListOf(bgm))
    }

    override fun setMute(mute: Boolean) {
        MediaUtils.logInfo(TAG, "notify mute:$mute")
        // Posted at the front of the queue, so the mute is handled before tasks already waiting.
        audioComposer.audioHandler?.postAtFrontOfQueue(MuteTask(audioComposer, mute))
    }

    override fun setVoiceEffect(type: Int) {
        MediaUtils.logInfo(TAG, "setVoiceEffectType type:$type")
        // Queued behind pending tasks, in call order with volume changes.
        audioComposer.audioHandler?.post(VoiceEffectTask(audioComposer, type))
    }

    override fun stop() {
        super.stop()
        // Only pauses the mix; the composer stays set up and can be resumed.
        audioComposer.pause()
    }

    override fun release() {
        super.release()
        // Afterwards the compose player's handler is null, so every later call from this class
        // that posts a task does nothing.
        audioComposer.release()
    }
}
