package com.dalveren.app.pkgsize

import java.io.File
import java.io.IOException

/**
 * The archive of the compressed native libraries, shipped beside the app's other native libraries.
 */
internal fun compressedLibFileInit(): File =
    File(SoLoadWrapper.context.applicationInfo.nativeLibraryDir, "libcompressed_so.so")

/**
 * Libraries that are never taken from the archive, one "lib<name>.so" a line in
 * perf/so_black_list.txt; none when the list is not packed.
 */
internal fun blackListInit(): List<String> =
    try {
        SoLoadWrapper.context.assets.open("perf/so_black_list.txt").toLines().map { it.trim() }.filter { it.isNotEmpty() }
    } catch (e: IOException) {
        emptyList()
    }
