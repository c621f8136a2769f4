/*
 * Maps a region code to a domain suffix, ignoring case: "TH" gives "co.th", "MX" gives "com.mx",
 * and any unlisted code comes back lowercased.
 */
package com.dalveren.shopeetracker.utils

import java.util.Locale

object RegionUtil {
    fun getDomainWith(region: String): String {
        return when (val lowerRegion = region.lowercase(Locale.ROOT)) {
            "id",
            "th"
            -> "co.$lowerRegion"
            "br",
            "co",
            "my",
            "mx"
            -> "com.$lowerRegion"
            else -> lowerRegion
        }
    }
}
