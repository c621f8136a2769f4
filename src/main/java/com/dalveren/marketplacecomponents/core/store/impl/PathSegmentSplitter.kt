package com.dalveren.marketplacecomponents.core.store.impl

import java.io.File

/**
 * Trims the path separator from both ends of a path segment.
 */
object PathSegmentSplitter : (String) -> String {
    /**
     * Only the ends are trimmed: "/android/" becomes "android".
     */
    override fun invoke(pathSegment: String): String {
        return pathSegment.trim(File.separatorChar)
    }
}
