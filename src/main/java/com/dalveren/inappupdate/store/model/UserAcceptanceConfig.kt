/*
 * Holds two cooldown integers and a cancel-count threshold, with no validation or units given
 * here; toString prints one field per line.
 */
package com.dalveren.inappupdate.store.model

data class UserAcceptanceConfig(
    val cooldownShort: Int,
    val cooldownLong: Int,
    val cancelCountThreshold: Int
) {
    override fun toString() =  buildString {
        appendLine("UserAcceptanceConfig(")
        appendLine("cooldownShort=$cooldownShort,")
        appendLine("cooldownLong=$cooldownLong,")
        appendLine("cancelCountThreshold=$cancelCountThreshold")
        append(")")
    }
}
