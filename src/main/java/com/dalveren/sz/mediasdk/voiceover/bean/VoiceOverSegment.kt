package com.dalveren.sz.mediasdk.voiceover.bean

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData

/**
 * One recorded voiceover as reported: its data (range and trim), whether it was undone (a deleted
 * original is built selected), and whether it lies in the video's window.
 */
class VoiceOverSegment(val trimInfo: SSZMediaVoiceoverData) {
    var isSelected = false
    var isInTimeRange = false
}
