/*
 * Runs one cleaning pass over a path. It lists entries with traverse, chains only the enabled age,
 * size and count filters, and then deletes whatever the filters put into removalList. A limit left
 * at MAX_VALUE skips its filter entirely.
 */
package com.dalveren.luban.base.filecache.strategy

import com.dalveren.filepreview.traverse
import kotlin.jvm.internal.Ref
import java.io.File

internal class LimitedCleanStrategy(
    val maxAge: Long,
    val maxCount: Int,
    val maxSize: Long,
    val recursive: Boolean,
    val deleteDirectories: Boolean,
    triggerType: TriggerType,
    cleanTriggerType: TriggerType
) : CleanStrategy(cleanTriggerType) {

    override suspend fun doClean(path: String, isDirectory: Boolean) {
        val removalList = ArrayList<File>()
        val current = System.currentTimeMillis()
        // running total shared with the size filter
        val totalSize = Ref.LongRef()

        with(this) {
            val rootDirectory = File(path)
            var fileTree = rootDirectory.traverse(recursive)

            if (maxAge < Long.MAX_VALUE) {
                fileTree = fileTree.filter(AgeFilter(maxAge, current, removalList))
            }

            // The size filter sees only entries that passed the age filter, and the count filter
            // sees only those that passed both, so reordering these blocks changes which files are
            // removed.
            if (maxSize < Long.MAX_VALUE) {
                fileTree = fileTree.filter(SizeFilter(maxSize, totalSize, removalList))
            }

            if (maxCount < Int.MAX_VALUE) {
                val indexFilter = fileTree
                    .withIndex()
                    .filter(CountFilter(maxCount, removalList))

                fileTree = indexFilter.map(IndexedFileFilter)
            }

            // count() drives the chain to its end so every filter runs over every entry; the
            // number it returns is unused.
            fileTree.count()

            // Recursive mode uses deleteRecursively, so directory entries are removed together
            // with their contents.
            if (recursive) {
                removalList.forEach { it.deleteRecursively() }
            } else {
                removalList.forEach { it.delete() }
            }

            if (deleteDirectories) {
                with(File(path)) {
                    walk(FileWalkDirection.TOP_DOWN)
                        .filter(DirectoryWalkFilter)
                        .forEach { it.delete() }
                }
            }
        }
    }
}
