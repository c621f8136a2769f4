/*
 * Orders files oldest first by last-modified time, so a sorted list ends with the newest file.
 */
package com.dalveren.splogger

import java.io.File

class LastModifiedComparator : Comparator<File> {
    override fun compare(first: File, second: File): Int {
        return first.lastModified().compareTo(second.lastModified())
    }

}
