/*
 * Matches a parsed route against this matcher's path: invalid or null routes never match, type 3
 * always matches, types 0 and 1 compare URL path segments.
 */
package com.dalveren.pluginaccount.apprl

import android.net.Uri
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher

class PathSegmentMatcher(private val path: String) : PathMatcher {
    override fun matches(parsedRoute: ParsedRoute?): Boolean {
        if (parsedRoute == null || !parsedRoute.isValid) return false
        return when (parsedRoute.type) {
            0, 1 -> {
                val uri = Uri.parse(parsedRoute.url)
                val pathSegments = uri.pathSegments
                // The first two URL segments must both exist.
                if (pathSegments.size < 2) return false
                // The id is the text in path after "<first segment>/"; for path "n/abc" and URL
                // segments n, abc, the id is "abc" and it matches.
                val idSegment = path.split("${pathSegments[0]}/").getOrNull(1) ?: return false
                (pathSegments[0] == "n" || pathSegments[0] == "rn") && pathSegments[1] == idSegment
            }
            3 -> true
            else -> false
        }
    }
}
