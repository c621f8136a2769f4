package com.dalveren.sz.mediasdk.editpage.stickerduration

/**
 * What the user did on the sticker duration page, sent with the trim action report: paused or
 * played the video, adjusted the trimmer, moved the focus frame or the slider.
 */
class TrackStateBean {
    var stoppedVideo = false
    var playedVideo = false
    var adjustedTrimmer = false
    var movedFocusFrame = false
    var movedSlider = false
}
