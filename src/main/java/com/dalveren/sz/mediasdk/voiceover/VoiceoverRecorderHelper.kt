/*
 * Owns the voiceover recorder together with the state of the current take: its output path, the
 * last recorded segment and a separate atomic recording flag.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import com.dalveren.sz.mediacamera.recorder.RecorderController
import java.util.concurrent.atomic.AtomicBoolean

class VoiceoverRecorderHelper(private val mContext: Context) {

    /**
     * The recorder is built on first use of recorder or isRecording.
     */
    private val recorderLazy = lazy { RecorderController(mContext) }

    val recorder: RecorderController
        get() = recorderLazy.value

    /**
     * Reads the recorder's own flag and does not read the recording field below.
     */
    val isRecording: Boolean
        get() = recorder.recording

    var currentPath: String = ""

    var segment: RecordedSegment? = null

    @JvmField
    val recording: AtomicBoolean = AtomicBoolean(false)

    class RecordedSegment(val path: String, val durationMillis: Long) {
        var startMillis = 0L
    }
}
