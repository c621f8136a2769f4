package com.dalveren.marketplacecomponents.jsont.processors

import com.dalveren.marketplacecomponents.jsont.JsonTAction
import com.dalveren.marketplacecomponents.jsont.JsonTParser
import com.dalveren.marketplacecomponents.jsont.JsonTemplate
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loop processor
 *
 * ###Example
 * DSL data
 * ```
 * {
 *     "__action": "loop", // The name of this processor
 *     "__source": [],     // An array, JSON-T expression or JSON-T action
 *     "__varName": "this",   // The name of the variable containing one of the elements of the array
 *     "__output": {},  // JSON-T to be processed in each iteration
 * }
 * ```
 *
 * Processing algorithm:
 * ```
 * fun loop(
 *     source: Array<JsonElement>,
 *     varName: String?,
 *     output: JsonElement,
 * ) => {
 *     val result = Array(source.size) { i -> output(source[i]) }
 *     return result
 * }
 * ```
 *
 * ###Example
 * DSL data
 * ```
 * {
 *     "__action": "loop",
 *     "__source": [1, 2, 3],
 *     "__output": "${this * 2}",
 * }
 * ```
 *
 * Processing algorithm:
 * ```
 * // source: Array<JsonElement> = [1, 2, 3]
 * // varName: String?           = null
 * // output:  JsonElement       = JsonPrimitive("\${this * 2}"})
 *
 * val result = Array(source.size) { i -> output(
 *     // The result of each iteration looks like
 *     mapOf("this" to source[i].jsonPrimitive.int),
 * ) }
 * // result = [2, 4, 6]
 * ```
 *
 * With custom variable name
 * ```
 * {
 *     "__action": "loop",
 *     "__source": [1, 2, 3],
 *     "__varName": "x",
 *     "__output": "${x * 2}",
 * }
 * ```
 *
 * Processing algorithm:
 * ```
 * // source: Array<JsonElement> = [1, 2, 3]
 * // varName: String?           = "x"
 * // output:  JsonElement       = JsonPrimitive("\${x * 2}"})
 *
 * val result = Array(source.size) { i -> output(
 *     // The result of each iteration looks like
 *     mapOf("x" to source[i].jsonPrimitive.int),
 * ) }
 * // result = [2, 4, 6]
 * ```
 */
class LoopProcessor : JsonProcessor() {

    override fun getName(): String = "loop"

    /**
     * Missing parameters or a bad varName throw here. JsonTParser catches this, logs a warning and
     * resolves the action to null.
     */
    override fun process(
        action: JsonTAction,
        objectDictionary: Map<String, Any?>?,
        parser: JsonTParser,
    ): JsonTemplate {
        val source = action.parameters["source"] ?: error("Missing 'source' parameter.")
        val output = action.parameters["output"] ?: error("Missing 'output' parameter.")
        val varNameParameter = action.parameters["varName"]
        // Defaults to "this". Otherwise it is resolved first, so it may itself be an expression.
        val varName = if (varNameParameter == null) {
            "this"
        } else {
            parser.resolveElement(varNameParameter, objectDictionary).value
        }
        check(varName is String) {
            "The result of a 'varName' parameter expression must be a string."
        }
        // isBlank also rejects names made only of whitespace.
        check(!varName.isBlank()) {
            "Parameter 'varName' cannot be an empty string."
        }

        // Checked before resolving: raw numbers, booleans or null are rejected even where an
        // expression could have produced an iterable.
        check(source.value is String || source.value is JSONArray || source.value is JSONObject) {
            "Parameter 'source' must be a JSON array, JSON-T expression or JSON-T action object."
        }
        val result = parser.resolveElement(source, objectDictionary)
        val sourceResult = when {
            // JSONArray is not an Iterable, so it is wrapped. Other results, such as a list
            // returned by an expression, are used directly.
            result.value is JSONArray -> (result.value as JSONArray).let(::JsonArrayIterable)
            else -> result.value as? Iterable<*>
        }
        checkNotNull(sourceResult) {
            "The result of a 'source' parameter expression must be an iterable."
        }

        val jsonArray = JSONArray()
        sourceResult.forEach {
            // plus lets the right side win, so the loop variable shadows an outer key of the same
            // name. A null dictionary counts as empty.
            val thisScopeObjectDictionary = mapOf(varName to it).let(objectDictionary.orEmpty()::plus)
            // A failing iteration adds null at its position instead of aborting, so the output
            // length matches the source.
            jsonArray.put(runCatching {
                parser.resolveElement(output, thisScopeObjectDictionary).value
            }.getOrNull())
        }
        return JsonTemplate(jsonArray)
    }
}
