package com.dalveren.app.js

import java.util.concurrent.Future

/**
 * Reads the value of a JsBridge evaluation: off the JS thread JsBridge hands back the Future of
 * the queued script, which is waited for here; on the JS thread the value itself is returned.
 */
object JsBridge2 {
    @JvmStatic
    fun unwrap(result: Any?): Any? {
        return if (result is Future<*>) result.get() else result
    }
}
