/*
 * Holds a parsed action object: its name, its prefix-stripped parameters and the whole source
 * element.
 */
package com.dalveren.marketplacecomponents.jsont

data class JsonTAction(
    val name: String,
    val parameters: Map<String, JsonTemplate>,
    val rawElement: JsonTemplate,
) {
    override fun toString(): String =
        "JSONTAction(name=$name, parameters=$parameters, rawElement=$rawElement)"
}
