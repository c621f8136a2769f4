/*
 * Wraps a Kotlin lambda as a ResultCallback whose onResult just invokes it. Equality and hashCode
 * follow the wrapped function, so two adapters around the same lambda compare equal.
 */
package com.dalveren.addon.permissions

import com.dalveren.addon.permissions.proto.StatusResponse
import kotlin.jvm.internal.FunctionAdapter

class FunctionCallbackAdapter(val function: (StatusResponse)->Unit) : PermissionRequestHandler.ResultCallback, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onResult(response: StatusResponse) {
        function(response)
    }

    override fun equals(other: Any?): Boolean {
        return other is PermissionRequestHandler.ResultCallback && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
