/*
 * Tracks voiceover edits inside one video's time window, which is fixed at construction as
 * [getDuration(), getStartTime()) of the info. init copies the overlapping existing voiceovers
 * into a working list. undo and appendVoiceOverData change that list and record what was deleted,
 * added or clipped. save merges these changes into a final list, while reset discards them. Both
 * rebuild beanList and delete files that are no longer referenced. Without init, the working list
 * starts empty.
 */
package com.dalveren.sz.mediasdk.voiceover.compat

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.mediasdk.voiceover.VoiceoverRecorderHelper
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSegment
import java.io.File
import java.util.HashMap
import java.util.LinkedList

class VoiceOverOneVideoDataRecorder(private val entity: VoiceoverInfo) : VoiceoverDataManager {
    /**
     * undo and append set this flag, and nothing here clears it; getHasVoiceover exposes it.
     */
    private var dirty = false
    private val startPosition = entity.getDuration()
    private val endPosition = entity.getStartTime()

    /**
     * Working list in recording order; undo always removes its last item.
     */
    private val voiceOverList = LinkedList<SSZMediaVoiceoverData>()
    /**
     * Parts of undone voiceovers that lie outside the window, which save keeps.
     */
    private val clipList = LinkedList<SSZMediaVoiceoverData>()
    /**
     * Undone voiceovers that produced at least one clipped piece; save gives these no
     * deleted-marker node.
     */
    private val splitVoiceOvers = LinkedList<SSZMediaVoiceoverData>()
    private val deletedVoiceOvers = LinkedList<SSZMediaVoiceoverData>()
    private val addedVoiceOvers = LinkedList<SSZMediaVoiceoverData>()
    private val beanList = LinkedList<VoiceOverSegment>()

    companion object {
        private const val TAG = "VoiceOverOneVideoDataRecorder"
    }

    override fun init() {
        // 记录第一段视频已有的voiceoverList
        val voiceoverList = this.entity.getVoiceoverList()
        voiceOverList.clear()
        // Both bounds are strict. For example, with window [1000, 5000), a voiceover at [4000,
        // 7000) is kept and one at [5000, 6000) is not.
        voiceoverList.forEach {
            // 只添加voiceOver跟第一段视频有重叠部分
            if (it.endMillTime > startPosition && it.startMillTime < endPosition) {
                voiceOverList.add(it)
                it.stash()
            }
        }
    }

    override fun undo(): Long {
        // Returns -1 when there is nothing to undo and leaves all state untouched.
        if (voiceOverList.isEmpty()) {
            MediaUtils.logInfo(TAG, "undo voiceOverList is empty, return!")
            return -1
        }
        // 撤销最后一个
        val src = voiceOverList.removeAt(voiceOverList.size - 1)
        var hasCreateNew = false
        MediaUtils.logInfo(TAG, "clip: startPosition: $startPosition, endPosition: $endPosition, src: $src")
        // Only the part inside the window is undone, and the return value is the start clamped to
        // the window start. For example, with window [1000, 5000) and src at [500, 6000) with trim
        // [0, 5500), the left piece gets range [500, 1000) and trim [0, 500). The right piece gets
        // range [5000, 6000) and trim [4500, 5500), and the method returns 1000.
        if (src.startMillTime < startPosition) {
            // 裁剪左边部分
            var dest = PlayerUtils.copyVoiceover(src)
            dest.setRange(src.startMillTime, startPosition)
            // 调整trim
            dest.setTrim(
                src.trimStartMillTime,
                src.trimStartMillTime + (startPosition - src.startMillTime)
            )
            clipList.add(dest)
            hasCreateNew = true
            MediaUtils.logInfo(TAG, "clip1: dest: $dest")
        }
        if (src.endMillTime > endPosition) {
            // 裁剪右边部分
            var dest = PlayerUtils.copyVoiceover(src)
            dest.setRange(endPosition, src.endMillTime)
            // 调整trim
            dest.setTrim(
                src.trimStartMillTime + (endPosition - src.startMillTime),
                src.trimEndMillTime
            )
            clipList.add(dest)
            hasCreateNew = true
            MediaUtils.logInfo(TAG, "clip2: dest: $dest")
        }
        if (hasCreateNew) {
            splitVoiceOvers.add(src)
        }
        deletedVoiceOvers.add(src)
        dirty = true
        MediaUtils.logInfo(TAG, "undo, remove voiceOver: $src")
        return src.startMillTime.coerceAtLeast(startPosition)
    }

    /**
     * A null segment is ignored and nothing is recorded. The new item goes into both the working
     * list and addedVoiceOvers so that save includes it.
     */
    override fun appendVoiceOverData(segment: VoiceoverRecorderHelper.RecordedSegment?): SSZMediaVoiceoverData? {
        if (segment == null) return null
        val voiceoverData = SSZMediaVoiceoverData(segment.path, segment.durationMillis, segment.startMillis).apply {
            this.setTrim(0, segment.startMillis - segment.durationMillis)
        }
        MediaUtils.logDebug(TAG, "appendVoiceOverData: $voiceoverData")
        voiceOverList.add(voiceoverData)
        addedVoiceOvers.add(voiceoverData)
        dirty = true
        return voiceoverData
    }

    override fun getVoiceoverList(): List<SSZMediaVoiceoverData> {
        return voiceOverList
    }

    override fun getBeanList(): List<VoiceOverSegment> {
        return beanList
    }

    /**
     * Discards this session's edits. beanList is rebuilt only from the info's original list, and
     * deleted items' files are removed when no original item uses the same path.
     */
    override fun reset(): List<SSZMediaVoiceoverData> {
        beanList.clear()
        val srcList = this.entity.getVoiceoverList()
        val nameCache = HashMap<String, Boolean>()
        srcList.forEach { voiceover ->
            voiceover.pop()
            nameCache[voiceover.path] = true
            beanList.add(
                PlayerUtils.toVoiceoverNode(
                    voiceover,
                    startPosition,
                    endPosition
                )
            )
        }
        deleteUnusedFiles(deletedVoiceOvers, nameCache)
        return srcList
    }

    /**
     * The final list is original plus added minus deleted, with clipped pieces pushed to the front
     * before sorting by path and then start time.
     */
    override fun save(): List<SSZMediaVoiceoverData> {
        // sortSavedVoiceList
        beanList.clear()
        val destList = LinkedList<SSZMediaVoiceoverData>()
        val srcList = this.entity.getVoiceoverList()
        destList.addAll(srcList)
        destList.addAll(addedVoiceOvers)
        // 处理新生成的VoiceOver
        destList.removeAll(deletedVoiceOvers)
        clipList.forEach { destList.push(it) }
        MediaUtils.logDebug(TAG, "sortSavedVoiceList, origin destList: \n${destList.joinToString("\n")}")
        destList.sortWith(VoiceOverSortComparator.comparator)

        val nameCache = HashMap<String, Boolean>()
        destList.forEach { voiceover ->
            voiceover.apply()
            nameCache[voiceover.path] = true
            beanList.add(
                PlayerUtils.toVoiceoverNode(
                    voiceover,
                    startPosition,
                    endPosition
                )
            )
        }
        // Originals that were undone without being split get an extra node with the trailing flag
        // set to true; split ones appear only through their pieces in destList.
        deletedVoiceOvers.forEach { voiceover ->
            if (srcList.contains(voiceover) && !splitVoiceOvers.contains(voiceover)) {
                beanList.add(
                    PlayerUtils.toVoiceoverNode(
                        voiceover,
                        startPosition,
                        endPosition,
                        true
                    )
                )
            }
        }
        // A deleted item's file is kept when any saved item, such as a clipped piece, still has
        // the same path.
        deleteUnusedFiles(deletedVoiceOvers, nameCache)
        MediaUtils.logDebug(
            TAG,
            "save, destList: \n${destList.joinToString("\n")}"
        )
        return destList
    }

    /**
     * 删除文件时，需要考虑是否受剪裁前原有影响
     */
    private fun deleteUnusedFiles(items: List<SSZMediaVoiceoverData>, nameCache: Map<String, Boolean>) {
        items.forEach {
            if (nameCache[it.path] == null) {
                MediaUtils.deleteFile(File(it.path))
                MediaUtils.logInfo(TAG, "deleteUnUseFiles, file deleted:${it.path}")
            }
        }
    }

    /**
     * Returns the first voiceover, in working-list order, whose half-open range [start, end)
     * contains the time, or null.
     */
    override fun findVoiceoverAt(millisecond: Long): SSZMediaVoiceoverData? {
        for (voiceover in voiceOverList) {
            if (millisecond >= voiceover.startMillTime && millisecond < voiceover.endMillTime) {
                return voiceover
            }
        }
        return null
    }

    override fun getHasVoiceover(): Boolean = dirty
}
