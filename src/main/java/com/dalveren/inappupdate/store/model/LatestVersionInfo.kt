/*
 * Pairs a parsed Version with an integer version code; toString prints each field on its own line.
 */
package com.dalveren.inappupdate.store.model

data class LatestVersionInfo(
    val version: Version,
    val versionCode: Int
) {
    override fun toString() = buildString {
        appendLine("LatestVersionInfo(")
        appendLine("version=$version,")
        appendLine("versionCode=$versionCode")
        append(")")
    }
}
