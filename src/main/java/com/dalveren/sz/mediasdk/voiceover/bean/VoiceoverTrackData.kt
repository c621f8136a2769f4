package com.dalveren.sz.mediasdk.voiceover.bean

/**
 * What the user did on the voice-over page, sent with the exit report: paused or played the
 * video, dragged the frame slider.
 */
class VoiceoverTrackData {
    @JvmField
    var stoppedVideo = false

    @JvmField
    var playedVideo = false

    @JvmField
    var movedSlider = false
}
