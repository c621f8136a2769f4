/*
 * Exposes one MediaEditBottomBarEntity as a CompressEntry by forwarding each accessor to the
 * entity's fields. The update and set methods write into that entity in place, so anyone else
 * holding it sees the change, and they return the value read back afterwards. Trim parameters come
 * from the entity's optional trimmerEntity.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.adapter

import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity

open class BottomBarCompressAdapter(@JvmField val editBottomBarEntity: MediaEditBottomBarEntity): CompressEntry {

    override fun getJobId(): String {
        return editBottomBarEntity.jobId
    }

    override fun getPath2(): String {
        return editBottomBarEntity.path
    }

    override fun getTrimParams(): TrimVideoParams? {
        // Null when the entity has no trimmerEntity.
        return editBottomBarEntity.trimmerEntity?.trimVideoParams
    }

    override fun getCompressCoverPath2(): String? {
        return editBottomBarEntity.compressCoverPath
    }

    override fun getCompressPath2(): String? {
        return editBottomBarEntity.compressPath
    }

    override fun updateVideoWidth(width: Int): Int {
        editBottomBarEntity.videoWidth = width
        return editBottomBarEntity.videoWidth
    }

    override fun updateVideoHeight(height: Int): Int {
        editBottomBarEntity.videoHeight = height
        return editBottomBarEntity.videoHeight
    }

    override fun getDuration(): Long {
        return editBottomBarEntity.duration
    }

    override fun getVideoHeight2(): Int {
        return editBottomBarEntity.videoHeight
    }

    override fun getVideoWidth2(): Int {
        return editBottomBarEntity.videoWidth
    }

    override fun getMusicInfo(): MusicInfo? {
        return editBottomBarEntity.musicInfo
    }

    override fun setDuration(duration: Long): Int {
        editBottomBarEntity.duration = duration
        // toInt keeps only the low 32 bits of the Long, so a duration outside Int range comes back
        // changed.
        return editBottomBarEntity.duration.toInt()
    }
}
