package com.dalveren.luban.base.filecache.strategy

import java.io.File
import kotlin.jvm.internal.Ref

/** The strategy that never deletes anything. */
internal object NotCleanProvider : () -> CleanStrategy {
    override fun invoke(): CleanStrategy = object : CleanStrategy(TriggerType.FETCH) {
        override suspend fun doClean(path: String, isDirectory: Boolean) {
        }
    }
}

/** Keeps files younger than maxAge; older ones go to the removal list. */
internal class AgeFilter(
    private val maxAge: Long,
    private val now: Long,
    private val removalList: MutableList<File>
) : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        if (now - file.lastModified() > maxAge) {
            removalList.add(file)
            return false
        }
        return true
    }
}

/** Keeps files while their running total stays within maxSize; the rest go to the removal list. */
internal class SizeFilter(
    private val maxSize: Long,
    private val totalSize: Ref.LongRef,
    private val removalList: MutableList<File>
) : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        totalSize.element += if (file.isDirectory) file.walk().filter { it.isFile }.sumOf { it.length() } else file.length()
        if (totalSize.element > maxSize) {
            removalList.add(file)
            return false
        }
        return true
    }
}

/** Keeps the first maxCount files; the rest go to the removal list. */
internal class CountFilter(
    private val maxCount: Int,
    private val removalList: MutableList<File>
) : (IndexedValue<File>) -> Boolean {
    override fun invoke(item: IndexedValue<File>): Boolean {
        if (item.index >= maxCount) {
            removalList.add(item.value)
            return false
        }
        return true
    }
}

internal object IndexedFileFilter : (IndexedValue<File>) -> File {
    override fun invoke(item: IndexedValue<File>): File = item.value
}

/** Empty directories, which a clean may delete. */
internal object DirectoryWalkFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.isDirectory && file.list().isNullOrEmpty()
}
