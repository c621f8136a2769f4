/*
 * Runs an AudioProcessor on its own HandlerThread and keeps a name-to-producer map for it. Public
 * calls mostly post Runnables to audioHandler instead of touching the processor directly. Several
 * post at the front of the queue, so a later front-posted task runs before earlier ones still
 * waiting. state starts at 1, setup moves it to 2, and pause or resume set it to 4; seek, pause
 * and resume are refused below 2. release queues a teardown that quits the looper and then clears
 * the handler.
 */
package com.dalveren.sz.sszplayer.audio

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Pair
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.szthreadkit.MediaHelper
import com.dalveren.videorecorder.audioprocessor.AudioProcessor
import com.dalveren.videorecorder.audioprocessor.AudioProducer
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData
import java.util.HashMap
import java.util.concurrent.TimeUnit

internal class AudioComposePlayer(
    @JvmField internal val audioComposer: AudioProcessor,
    internal var autoPlay: Boolean,
    internal var preloadAudio: Boolean,
    private var listener: ProgressListener2?
) {
    /**
     * Values used here: 1 before setup or after release, 2 after setup, and 4 after pause or
     * resume.
     */
    @JvmField internal var state: Int = 1

    internal val autoPlayTask = AutoPlayTask(this)

    /**
     * In milliseconds; read when seekTask runs, so back-to-back seeks use the newest value.
     */
    private var seekPosition = 0L


    /**
     * Null after release; callers use safe calls, so tasks posted then are silently dropped.
     */
    @JvmField var audioHandler: Handler? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private val pauseTask = AudioStateTask(0, this)

    @JvmField internal val resumeTask = AudioStateTask(
        1,
        this
    )

    private val seekTask = object : Runnable {
        override fun run() {
            // A seek before setup, or after release resets the state to 1, is logged and dropped.
            if (state < 2) {
                MediaUtils.logError(
                    TAG,
                    "seek error state, currentState = $state", null
                )
                return
            }
            // Flushes each producer's buffer by its index so no audio from the old position is
            // kept.
            MediaHelper.runOnHandler(audioHandler, object : Runnable {
                override fun run() {
                    for (entry in producerMap) {
                        audioComposer.flush(entry.value.index)
                    }
                }
            })
            // For example, a seekPosition of 1500 ms becomes 1,500,000 µs.
            audioComposer.seekTo(TimeUnit.MILLISECONDS.toMicros(seekPosition))
        }
    }

    private val setupTask =
        AudioStateTask(2, this)

    /**
     * Keyed by track name and written only by the addProducers task on the audio thread.
     */
    @JvmField internal val producerMap = HashMap<String, AudioProducer>()

    init {
        // Started at construction, so setup finds a handler unless release has cleared it.
        val thread = HandlerThread("AudioComposePlayer")
        thread.start()
        audioHandler = Handler(thread.looper)
    }

    companion object {
        internal const val TAG = "SSZAudioComposePlayer"
    }

    interface ProgressListener2 {
        fun onProgress(progress: Float)
    }

    fun pause() {
        MediaUtils.logInfo(
            TAG,
            "notify pause"
        )
        audioHandler?.post(pauseTask)
    }

    fun addProducers(producerList: List<Pair<String, AudioProducer>>) {
        // An empty list posts nothing.
        if (producerList.isEmpty()) {
            return
        }
        audioHandler?.postAtFrontOfQueue(object : Runnable {
            override fun run() {
                for (producer in producerList) {
                    var item: Pair<String, AudioProducer>? = producer
                    // A pair is skipped if its name or its producer object is already registered,
                    // so the first registration wins; duplicates within one list are skipped too.
                    if (producerMap.containsKey(producer.first) || producerMap.containsValue(
                            producer.second
                        )
                    ) {
                        item = null
                    }
                    if (item != null) {
                        producerMap[item.first] = item.second
                        audioComposer.addProducer(item.second)
                    }
                }
            }
        })
    }

    fun release() {
        MediaUtils.logInfo(
            TAG,
            "notify release"
        )
        audioHandler?.apply {
            // Jumps ahead of queued work, which the release task then removes anyway.
            postAtFrontOfQueue(
                ReleaseTask(
                    this,
                    this@AudioComposePlayer
                )
            )
        }
        // Cleared before the release task runs, so calls made from now on post nothing.
        audioHandler = null
    }

    fun seekTo(position: Long) {
        MediaUtils.logInfo(
            TAG,
            "notify seekTo:$position"
        )
        seekPosition = position
        audioHandler?.apply {
            // Removing a pending seek first leaves at most one seek waiting, and it uses the
            // latest position.
            removeCallbacks(seekTask)
            postAtFrontOfQueue(seekTask)
        }
    }

    fun setProducerData(producerName: String, dataList: MutableList<SszAudioProducerData>) {
        // Flushes all producers, then replaces the named producer's segments and updates loudness
        // for it; an unknown name only flushes.
        audioHandler?.postAtFrontOfQueue(object : Runnable {
            override fun run() {
                MediaHelper.runOnHandler(audioHandler, object : Runnable {
                    override fun run() {
                        for (entry in producerMap) {
                            audioComposer.flush(entry.value.index)
                        }
                    }
                })
                producerMap[producerName]?.apply {
                    setSegments(dataList)
                    audioComposer.updateLoudness(this)
                }
            }
        })
    }

    fun setup() {
        MediaUtils.logInfo(
            TAG,
            "notify setup"
        )
        // After release, a new thread and handler are created so setup can run again.
        if (audioHandler == null) {
            MediaUtils.logInfo(
                TAG,
                "setup, audioThreadHandler is null"
            )
            val handlerThread = HandlerThread("AudioComposePlayer")
            handlerThread.start()
            audioHandler = Handler(handlerThread.looper)
        }
        // The setup task checks that state is 1, so calling setup twice without a release only
        // logs an error.
        MediaHelper.runOnHandler(audioHandler, setupTask)
    }
}
