package com.dalveren.luban.common.utils.file

import java.io.FileFilter

/** File filters of the portal dumps. */
object FileFilterHolder {

    /** Entries of /proc/self/fd: one per open descriptor, named by its number. */
    val fdFilter = FileFilter { file -> file.name.isNotEmpty() && file.name.all { it.isDigit() } }
}
