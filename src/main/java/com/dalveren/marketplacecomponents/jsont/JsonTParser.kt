/*
 * Resolves a JSON-T template against a variable map by walking it recursively. Objects with an
 * "__action" key go to the processor registered under that name, other objects and arrays are
 * copied with each child resolved, and strings have their "${...}" placeholders evaluated.
 * Processors receive this parser so they can resolve their own parameters with a different
 * variable map. Failures in actions and expressions are logged as warnings instead of being
 * thrown.
 */
package com.dalveren.marketplacecomponents.jsont

import com.dalveren.marketplacecomponents.databinding.expression.ExpressionEvaluator
import com.dalveren.marketplacecomponents.jsont.processors.JsonProcessor
import com.dalveren.marketplacecomponents.logger.Logger2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Resolves JSON-T elements: action objects, nested objects and arrays, and `${...}` expressions.
 *
 * @property processors Processors to register, keyed by action name.
 *
 */
class JsonTParser(
    private val processors: Map<String, JsonProcessor>,
    private val expressionEvaluator: ExpressionEvaluator,
) {

    /** Resolves element and returns `resulting element`. */
    fun resolveElement(
        jsonTElement: JsonTemplate,
        objectDictionary: Map<String, Any?>?,
    ): JsonTemplate {
        // A null value is wrapped again without being resolved.
        val result = jsonTElement.value?.let { resolveValue(it, objectDictionary) }
        return JsonTemplate(result)
    }

    /** Resolves value and returns `resulting value`. */
    private fun resolveValue(
        value: Any?,
        objectDictionary: Map<String, Any?>?,
    ): Any? {
        // Values other than objects, arrays and strings, such as numbers or booleans, fall through
        // and are returned unchanged.
        when (value) {
            // Check and rewrite
            is JSONObject -> {
                // A missing "__action" key gives an empty string, so such objects are rebuilt
                // below instead.
                if (value.optString("__action").isNotEmpty()) {
                    val action = try {
                        JsonTAction(
                            name = value.getString("__action"),
                            parameters = value.keys().asSequence()
                                .filter { it.startsWith("__") }
                                .associate {
                                    // Every key with the "__" prefix becomes a parameter,
                                    // including "__action" itself, so
                                    // {"__action":"loop","__source":[1]} yields the keys "action"
                                    // and "source".
                                    it.removePrefix("__") to JsonTemplate(value.opt(it))
                                },
                            rawElement = JsonTemplate(value),
                        )
                    } catch (e: Throwable) {
                        null
                    }
                    // If building the action throws, the whole object resolves to null.
                    if (action == null) return null
                    // An action with no registered processor also resolves to null instead of
                    // being kept as data.
                    val processor = processors[action.name] ?: return null
                    return try {
                        processor.process(action, objectDictionary, this).value
                    } catch (e: Throwable) {
                        Logger2.logWarningWithThrowable(
                            "JSONTParser",
                            "Failed to evaluate action object.\n\taction=$value",
                            e,
                        )
                        null
                    }
                }
                // putOpt skips null values, so a child that resolves to null drops its key from
                // the copy.
                return JSONObject().also {
                    for (key in value.keys()) {
                        val childValue = value.get(key)
                        it.putOpt(key, resolveValue(childValue, objectDictionary))
                    }
                }
            }

            // Rewrite
            is JSONArray -> {
                val count = value.length()
                return JSONArray().also {
                    for (i in 0 until count) {
                        val childValue = value.get(i)
                        it.put(i, resolveValue(childValue, objectDictionary))
                    }
                }
            }

            // Parse expressions
            is String -> {
                // The lazy ".+?" ends each placeholder at its first closing brace, and "${}" does
                // not match at all.
                val matches = PLACEHOLDER_PATTERN.findAll(value).toList()
                if (matches.isEmpty()) return value
                // When one placeholder is the whole string, the raw result is returned, so
                // "${count}" can yield a number instead of text.
                if (matches.size == 1 && matches[0].value == value) {
                    val expression = matches[0].groups[1]?.value ?: return value
                    return try {
                        expressionEvaluator.callFunctionWithParams(expression, objectDictionary)
                    } catch (e: Throwable) {
                        Logger2.logWarningWithThrowable(
                            "JSONTParser",
                            "Failed to parse expression: \"$expression\"",
                            e
                        )
                        // On failure the placeholder text itself is kept.
                        value
                    }
                }

                // Placeholders inside longer text are replaced with the result's string form, so
                // "n=${count}" gives "n=3".
                val builder = StringBuilder(value)
                for (match in matches) {
                    val groups = match.groups[1] ?: continue
                    val expression = groups.value
                    val result = try {
                        expressionEvaluator.callFunctionWithParams(expression, objectDictionary)
                    } catch (e: Throwable) {
                        Logger2.logWarningWithThrowable(
                            "JSONTParser",
                            "Failed to parse expression: \"$expression\"",
                            e
                        )
                        continue
                    }
                    // Match ranges refer to the original string, so they are shifted by the length
                    // change so far. For "${a}-${b}" with a = 10, delta is -2 and the second match
                    // moves from 5..8 to 3..6.
                    val delta = builder.length - value.length
                    builder.replace(match.range.first + delta, match.range.last + delta + 1, result.toString())
                }
                return builder.toString()
            }
        }

        // Return original value
        return value
    }

    companion object {
        private val PLACEHOLDER_PATTERN = Regex("\\$\\{(.+?)\\}")
    }
}
