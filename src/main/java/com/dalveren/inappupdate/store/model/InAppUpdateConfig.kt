/*
 * Groups the user-acceptance settings, the latest version details and a list pairing version
 * ranges with update types; toString prints each field on its own line.
 */
package com.dalveren.inappupdate.store.model

data class InAppUpdateConfig(
    val userAcceptanceConfig: UserAcceptanceConfig,
    val latestVersionInfo: LatestVersionInfo,
    val versionRangeUpdateTypeList: List<Pair<VersionRange, UpdateType>>
) {
    override fun toString() = buildString {
        appendLine("InAppUpdateConfig(")
        appendLine("userAcceptanceConfig=$userAcceptanceConfig,")
        appendLine("latestVersionInfo=$latestVersionInfo,")
        appendLine("versionRangeUpdateTypeList=$versionRangeUpdateTypeList")
        append(")")
    }
}
