/*
 * Evaluates JEXL expressions against either an object's properties or a map of named values, and
 * invokes a named method on an object picked out by a selector. All calls share one lazily built
 * engine that throws on errors rather than failing silently and caches up to 500 expressions.
 */
package com.dalveren.marketplacecomponents.databinding.expression

import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlEngine
import org.apache.commons.jexl3.MapContext
import org.apache.commons.jexl3.ObjectContext
import org.apache.commons.jexl3.internal.Engine
import org.apache.commons.jexl3.internal.introspection.Uberspect

class JexlExpressionEvaluator(): ExpressionEvaluator {

    private val jexlEngine: JexlEngine by lazy {
        val builder = JexlBuilder()
        builder.strict(true)
        builder.silent(false)
        builder.arithmetic(NullSafeArithmetic(false))
        builder.cache(500)
        Engine(builder)
    }

    override fun callFunction(expression: String, bindVariableName: Any?): Any? {
        // ObjectContext resolves expression variables as properties of the given object.
        val context = ObjectContext(jexlEngine, bindVariableName)
        val script = jexlEngine.createExpression(null, expression)
        return script.evaluate(context)
    }

    override fun callFunctionWithParams(expression: String, exprParams: Map<String, Any>): Any? {
        val context = MapContext(exprParams)
        val script = jexlEngine.createExpression(null, expression)
        return script.evaluate(context)
    }

    // The part before the first '.' selects the target object; the rest names the property set to the parameter.
    override fun callMethod(obj: Any, selector: String, parameter: Any?): Any {
        val calleeSelect = selector.substringBefore(".")
        // For example, selector "item.setName" gives target expression "item" and method
        // "setName"; selector "setName" has no dot, so both parts equal it and obj itself is the
        // target.
        val calleeMethodName = selector.substringAfter(".", selector)
        val calleeObj = when (calleeSelect == selector) {
            true -> obj
            false -> jexlEngine.createExpression(null, calleeSelect).evaluate(ObjectContext(jexlEngine, obj))
        }
        val calleeMethod = (jexlEngine.uberspect as Uberspect)
                .getMethod(calleeObj, calleeMethodName, parameter)
        calleeMethod.invoke(calleeObj, parameter)
        // Returns the target object, not the invoked method's result.
        return calleeObj
    }
}
