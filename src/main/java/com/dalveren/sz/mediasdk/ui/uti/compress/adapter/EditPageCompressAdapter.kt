/*
 * Adapts an edit-page compose entity to CompressEntry by reading and writing only its first media,
 * so it gives a single-media view of a compose that may hold several. Music info is the one
 * exception and is read from the compose itself. Every media accessor indexes medias at 0, so the
 * compose must hold at least one media. Updates change the shared entity in place and return the
 * stored value.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.adapter

import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams

open class EditPageCompressAdapter(@JvmField val jobId: String, @JvmField val editPageComposeEntity: SSZEditPageComposeEntity):
    CompressEntry {

    override fun getJobId(): String {
        return jobId
    }

    override fun getPath2(): String {
        return editPageComposeEntity.medias.get(0).path
    }

    override fun getTrimParams(): TrimVideoParams? {
        // This source never carries trim parameters.
        return null
    }

    override fun getCompressCoverPath2(): String? {
        return editPageComposeEntity.medias.get(0).compressCoverPath
    }

    override fun getCompressPath2(): String? {
        return editPageComposeEntity.medias.get(0).compressPath
    }

    override fun updateVideoWidth(width: Int): Int {
        editPageComposeEntity.medias.get(0).videoWidth = width
        return editPageComposeEntity.medias.get(0).videoWidth
    }

    override fun updateVideoHeight(height: Int): Int {
        editPageComposeEntity.medias.get(0).videoHeight = height
        return editPageComposeEntity.medias.get(0).videoHeight
    }

    override fun getDuration(): Long {
        return editPageComposeEntity.medias.get(0).duration
    }

    override fun getVideoHeight2(): Int {
        return editPageComposeEntity.medias.get(0).videoHeight
    }

    override fun getVideoWidth2(): Int {
        return editPageComposeEntity.medias.get(0).videoWidth
    }

    override fun getMusicInfo(): MusicInfo? {
        return editPageComposeEntity.musicInfo
    }

    /**
     * The same element that every other accessor here reads and writes.
     */
    fun getFirstEditPageMediaEntity(): SSZEditPageMediaEntity {
        return editPageComposeEntity.medias.get(0)
    }

    override fun setDuration(duration: Long): Int {
        editPageComposeEntity.medias.get(0).duration = duration
        // Converting to Int keeps only the low 32 bits, as in the bottom-bar adapter.
        return editPageComposeEntity.medias.get(0).duration.toInt()
    }
}
