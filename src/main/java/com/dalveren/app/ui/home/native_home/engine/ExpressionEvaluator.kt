package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.js.JsBridge
import com.dalveren.app.js.JsBridge2
import com.dalveren.app.util.DynamicResourceUtils
import java.nio.charset.Charset
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlInfo
import org.apache.commons.jexl3.internal.Engine
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fills JSON templates by replacing string values that hold expressions. "${...}" is evaluated by
 * JEXL against a JexlContext, and "#{module.method(args)}" is run through the JS bridge after
 * inlining any ${} parts. "%{...}" is looked up through DynamicResourceUtils. resolve deep-copies
 * the input, and resolveObject and resolveArray then change that copy in place, recursing into
 * nested objects and arrays. An object whose bindingType is "loop" is expanded into a JSONArray
 * with one resolved copy of its template per element of the target array. Object keys whose
 * expression gives null, or an empty string for %{}, are removed.
 */
class ExpressionEvaluator {
    /**
     * Built once on first use. cache(500) keeps up to 500 parsed scripts, and silent(true) makes
     * JEXL report evaluation errors through its logger and return null instead of throwing.
     */
    val jexlEngine by lazy {
        Charset.defaultCharset()
        val builder = JexlBuilder()
        builder.cache(500)
        builder.silent(true)
        builder.debug(false)
        Engine(builder)
    }

    // Resolve expressions on a deep copy of the given json object
    fun resolve(jsonObject: JSONObject, context: JexlContext, exprPrefix: String = "\${"): Any? {
        // Resolving a copy leaves the caller's object untouched. The result is a JSONArray when
        // the top object is a loop binding, otherwise the resolved copy.
        return resolveObject(copyObject(jsonObject), context, exprPrefix)
    }

    // Evaluate an expression within the context and return a resolved value
    fun evaluateExpression(expr: String, context: JexlContext): Any? {
        return try {
            // Drops the first two characters and the last one after trimming, so "  ${user.name} "
            // runs the script "user.name". Any parse or execution failure is logged and gives
            // null.
            jexlEngine.createScript(null as JexlInfo?, expr.trim().let { it.substring(2, it.length - 1) }, null)
                .execute(context)
        } catch (e: Exception) {
            Logger2.info("ExpressionEvaluator: evaluateExpress: $expr")
            Logger2.exception(e)
            null
        }
    }

    /**
     * #{expr} 计算js表达式
     */
    fun evaluateJsExpression(jsExpr: String, context: JexlContext): Any? {
        try {
            var jsExpr = jsExpr
            // For example, "#{Fmt.price(${item.price}, 2)}" becomes "Fmt.price(${item.price}, 2)".
            jsExpr = jsExpr.trim().let { it.substring(2, it.length - 1) }
            Logger2.debug("JSEngineManager ------------jsExpr------------:$jsExpr")
            // Each ${x} piece is replaced by the text of its JEXL value, and a null value becomes
            // the literal "null". For example, with item.price = 12.5 the text becomes
            // "Fmt.price(12.5, 2)".
            while (jsExpr.contains("\${")) {
                val start = jsExpr.indexOf("\${", 0)
                val end = jsExpr.indexOf("}", start)
                val expr = jsExpr.trim().substring(start + 2, end)
                val value = jexlEngine.createScript(null as JexlInfo?, expr, null).execute(context) ?: "null"
                jsExpr = jsExpr.replace("\${$expr}", value.toString())
            }
            // The module is the text before the first ".", the method is the text up to the first
            // "(", and the parameters are everything up to the last character. In the example this
            // gives "Fmt", "price" and "12.5, 2".
            val start = jsExpr.indexOf(".")
            val end = jsExpr.indexOf("(")
            val moduleName = jsExpr.substring(0, start)
            val methodName = jsExpr.substring(start + 1, end)
            val params = jsExpr.substring(end + 1, jsExpr.length - 1)

            val retJsString = "$moduleName.$methodName($params);"
            var ret: Any? = JsBridge2.unwrap(JsBridge.evaluateScript(retJsString))
            // JS numbers come back as Double and are narrowed by formatNumber. A text result
            // starting with "[" or "{" is parsed into a JSONArray or JSONObject, and anything
            // else, including null, is returned as is.
            ret = if (ret is Double) {
                formatNumber(ret)
            } else if (ret.toString().startsWith("[")) {
                JSONArray(ret.toString())
            } else if (ret.toString().startsWith("{")) {
                JSONObject(ret.toString())
            } else {
                ret
            }

            Logger2.debug("JSEngineManager ret: $ret")
            return ret
        } catch (e: Exception) {
            Logger2.info("JSEngineManager"  + "evaluateExpress express:" + jsExpr + " exception")
            Logger2.exception(e)
            return null
        }
    }

    /**
     * Returns an Int when the decimal part of the Double's text is all zeros, otherwise the Double
     * itself. For example, 3.0 gives 3 and 3.25 stays 3.25. 1.0E7 stays a Double, because its
     * decimal part "0E7" is not all zeros.
     */
    fun formatNumber(value: Double): Any? {
        val doubleNumber = value.toString()
        val splitDoubleNumber = doubleNumber.split(".").toTypedArray()
        val decimalDigit = if (splitDoubleNumber[1].all { it == '0' }) 0 else 1
        val ret: Any
        ret = if (decimalDigit == 0) {
            //check the number of number after ".", if 0, it means that the int is enough
            value.toInt()
        } else {
            value
        }
        return ret
    }

    /**
     * Changes the array in place and returns it. Only strings starting with exprPrefix are
     * evaluated here, and a null result is stored in the slot rather than removed.
     */
    fun resolveArray(jsonArray: JSONArray, context: JexlContext, exprPrefix: String): JSONArray {
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray.opt(i)
            if (value is JSONObject) {
                // Delegate nested objects to resolveObject
                jsonArray.put(i, resolveObject(value, context, exprPrefix))
            } else if (value is String) {
                // Deal with string value that needs to be evaluated
                val unresolvedExpr = value
                if (unresolvedExpr.trim().startsWith(exprPrefix) && unresolvedExpr.endsWith("}")) {
                    val result = evaluateExpression(unresolvedExpr, context)

                    // Overwrite original value with resolved value
                    jsonArray.put(i, result)
                }
            } else if (value is JSONArray) {
                // Recursively resolve nested arrays
                resolveArray(value, context, exprPrefix)
            }
        }
        return jsonArray
    }

    /**
     * For a loop node such as
     * {"bindingType":"loop","target":"${items}","varName":"item","template":{"t":"${item.name}"}},
     * with items a JSONArray [{"name":"A"},{"name":"B"}], the result is [{"t":"A"},{"t":"B"}].
     */
    fun resolveObject(jsonObject: JSONObject, context: JexlContext, exprPrefix: String = "\${"): Any? {
        // Deal with loop type expression, and loop jsonArr target
        if ("loop" == jsonObject.optString("bindingType")) {
            val target = jsonObject.optString("target")
            val varName = jsonObject.optString("varName")
            val template = jsonObject.optJSONObject("template")

            // Produce iterated results
            val result = JSONArray()

            // Retrieve jsonArray
            var jsonArr: JSONArray? = null
            if (target.trim().startsWith("#{")){
                try {
                    // The JS result is turned into text and parsed as an array. If that fails,
                    // jsonArr stays null and an empty array is returned.
                    jsonArr = JSONArray(evaluateJsExpression(target, context).toString())
                } catch (e: Exception) {
                }
            } else {
                val retrieved = evaluateExpression(target, context)
                if (retrieved is JSONArray) {
                    // A ${} target that is not a JSONArray, or is null, also yields an empty
                    // result array.
                    jsonArr = retrieved
                }
            }

            if (jsonArr != null) {
                val length = jsonArr.length()

                for (i in 0 until length) {
                    context.set(varName, jsonArr.opt(i))
                    // Each element gets a fresh copy, because resolving changes the node in place
                    // and the template must stay unresolved for the next element.
                    val iteratedNode = copyObject(template)

                    // Resolve the template with the current context and add it to the result
                    resolveObject(iteratedNode, context, exprPrefix)
                    result.put(iteratedNode)
                }
                // Clears the loop variable afterwards, which also overwrites any value the context
                // had under that name before the loop.
                context.set(varName, null)
            }
            return result
        }

        // Deals with other normal type expressions
        var nodesToBeCleaned: MutableList<String>? = null
        val keysIter: Iterator<String> = jsonObject.keys()
        while (keysIter.hasNext()) {
            val key = keysIter.next()
            val value = jsonObject.opt(key)
            if (value is JSONObject) {
                // Delegate nested objects to resolveObject
                val newObject = resolveObject(value, context, exprPrefix)

                // Replace original object with the resolved one
                if (newObject != value) {
                    // Ordinary nested objects are resolved in place and return the same instance,
                    // so only a loop expansion, which returns a new array, needs to be stored
                    // back.
                    jsonObject.put(key, newObject)
                }
            } else if (value is JSONArray) {
                // delegate nested arrays to resolveArray
                resolveArray(value, context, exprPrefix)
            } else if (value is String) {
                val unresolvedExpr = value
                // Deal with string value that needs to be evaluated
                if (unresolvedExpr.trim().startsWith(exprPrefix) && unresolvedExpr.endsWith("}")) {
                    val result = evaluateExpression(unresolvedExpr, context)

                    // Assign resolved value to pre-defined field if evaluation result is not null
                    // Else mark the field as a node to be cleaned
                    if (result != null) {
                        jsonObject.put(key, result)
                    } else {
                        if (nodesToBeCleaned == null) {
                            nodesToBeCleaned = mutableListOf(key)
                        } else {
                            nodesToBeCleaned.add(key)
                        }
                    }
                } else if (unresolvedExpr.trim().startsWith("#{") && unresolvedExpr.endsWith("}")){
                    // deal js expression
                    val jsResult = evaluateJsExpression(unresolvedExpr, context)
                    if (jsResult != null) {
                        jsonObject.put(key, jsResult)
                    } else {
                        if (nodesToBeCleaned == null) {
                            nodesToBeCleaned = mutableListOf(key)
                        } else {
                            nodesToBeCleaned.add(key)
                        }
                    }
                } else if (unresolvedExpr.trim().startsWith("%{") && unresolvedExpr.endsWith("}")){
                    val result = try {
                        // The text between "%{" and the closing "}" is passed to
                        // DynamicResourceUtils, and a thrown exception is logged and treated as an
                        // empty result.
                        DynamicResourceUtils.resolve(value.trim().let { it.substring(2, it.length - 1) }, 0)
                    } catch (e: Exception) {
                        Logger2.info("ExpressionEvaluator: evaluateExpress: %{expr}")
                        Logger2.exception(e)
                        null
                    }

                    // Assign resolved value to pre-defined field if evaluation result is not empty
                    // Else mark the field as a node to be cleaned
                    if (result.isNullOrEmpty()) {
                        if (nodesToBeCleaned == null) {
                            nodesToBeCleaned = mutableListOf(key)
                        } else {
                            nodesToBeCleaned.add(key)
                        }
                    } else {
                        jsonObject.put(key, result)
                    }
                }
            }
        }
        // Removal waits until iteration has finished, because removing keys during the loop would
        // change the key set being iterated.
        if (nodesToBeCleaned != null) {
            for (node in nodesToBeCleaned) {
                Logger2.warn("ExpressionEvaluator: iteratorObject: value of $node is null after executing data binding")
                jsonObject.remove(node)
            }
        }
        return jsonObject
    }

    fun copyArray(jsonArray: JSONArray): JSONArray {
        val ret = JSONArray()
        val length = jsonArray.length()
        for (i in 0 until length) {
            val item = jsonArray.opt(i)
            if (item is JSONObject) {
                ret.put(copyObject(item))
            } else if (item is JSONArray) {
                ret.put(copyArray(item))
            } else {
                ret.put(item)
            }
        }
        return ret
    }

    /**
     * Recursively copies nested objects and arrays so that later in-place resolution cannot reach
     * the source. Strings, numbers, booleans and JSONObject.NULL are shared as they are.
     */
    fun copyObject(jsonObject: JSONObject): JSONObject {
        val ret = JSONObject()
        val keysIter: Iterator<String> = jsonObject.keys()
        while (keysIter.hasNext()) {
            val key = keysIter.next()
            val value = jsonObject.opt(key)
            if (value is JSONObject) {
                ret.put(key, copyObject(value))
            } else if (value is JSONArray) {
                ret.put(key, copyArray(value))
            } else {
                ret.put(key, value)
            }
        }
        return ret
    }
}
