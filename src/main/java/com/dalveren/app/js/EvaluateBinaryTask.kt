/*
 * Runs a precompiled script buffer in the shared JS context when both exist; returns the engine's
 * result, null when either is missing, or Unit after a logged exception.
 */
package com.dalveren.app.js

import com.ixtefen.android.appkit.logging.Logger2

class EvaluateBinaryTask(private val binary: ByteArray?, private val sourceName: String)
    : () -> Any? {
    override fun invoke(): Any? {
        var result: Any? = null
        try {
            if (binary != null && JsBridge.jsContext != null) {
                result = JsBridge.jsContext!!.evaluateJavaScriptBinary(binary, sourceName)
            }
        } catch (e: Exception) {
            Logger2.d(e)
            result = Unit
        }
        return result
    }
}
