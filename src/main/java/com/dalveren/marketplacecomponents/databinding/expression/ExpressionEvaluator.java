/*
 * Contract for calling named functions, with one argument or a parameter map, and methods on a
 * target object.
 */
package com.dalveren.marketplacecomponents.databinding.expression;

import java.util.Map;

public interface ExpressionEvaluator {
    Object callFunction(String str, Object obj);

    Object callFunctionWithParams(String str, Map<String, ? extends Object> map);

    Object callMethod(Object obj, String str, Object obj2);
}
