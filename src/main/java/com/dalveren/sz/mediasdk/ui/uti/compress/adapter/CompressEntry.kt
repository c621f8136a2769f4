package com.dalveren.sz.mediasdk.ui.uti.compress.adapter

import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams

/**
 * One media to copy, compress or take a cover from, as the compress tasks read it: the job, the
 * source path, the earlier compress outputs, the trim range, the size and the music.
 */
interface CompressEntry {
    fun getJobId(): String
    fun getPath2(): String
    fun getTrimParams(): TrimVideoParams?
    fun getCompressCoverPath2(): String?
    fun getCompressPath2(): String?
    fun updateVideoWidth(width: Int): Int
    fun updateVideoHeight(height: Int): Int
    fun getDuration(): Long
    fun getVideoHeight2(): Int
    fun getVideoWidth2(): Int
    fun getMusicInfo(): MusicInfo?
    fun setDuration(duration: Long): Int
}
