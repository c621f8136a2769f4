/*
 * Describes one video in the chat media browser: its video and thumbnail urls and its duration, on
 * top of the shared media fields. Equality and the hash cover all nine fields.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

class ChatMediaVideoData : ChatMediaData() {

    var videoUrl: String = ""
    var thumbnailUrl: String = ""
    var duration: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatMediaVideoData

        if (videoUrl != other.videoUrl) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // Starting from the base hash keeps equal videos hashing equally, because equals also
        // requires the base fields to match.
        var result = super.hashCode()
        result = 31 * result + videoUrl.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + duration
        return result
    }

}
