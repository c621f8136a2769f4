/*
 * Yields the stream's entries lazily, reading the next one only when iterated, until the first
 * null.
 */
package com.dalveren.marketplacecomponents.utils

import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

fun ZipInputStream.asSequence(): Sequence<ZipEntry> = sequence {
    var entry = nextEntry
    while (entry != null) {
        yield(entry)
        entry = nextEntry
    }
}
