/*
 * Wraps an optional JSCContext so scripts can be evaluated from a file or from a string. A file is
 * read inline when the caller is on the thread named name; otherwise the read is submitted to the
 * executor. Evaluation returns null while no context is set. On SDK 22 or lower every UTF-16
 * surrogate is replaced before evaluation.
 */
package com.dalveren.app.diskusagemanager.js

import android.os.Build
import com.dalveren.leego.js.core.engine.jsc.JSCContext
import org.apache.commons.io.FileUtils
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

class JsScriptEngine(
    val name: String,
    val service: ExecutorService
) {

    /**
     * This is set from outside; while it is null, every evaluation returns null.
     */
    var jsContext: JSCContext? = null

    fun readScriptFile(file: File): Any? {
        val scriptReader = Callable {
            // The file is decoded with the platform default charset.
            evaluateScript(FileUtils.readFileToString(file, Charset.defaultCharset()))
        }

        // Runs inline on the engine's own thread, otherwise hands back the pending Future
        return if (Thread.currentThread().name == name) {
            scriptReader.call()
        } else {
            service.submit(scriptReader)
        }
    }

    fun evaluateScript(script: String?): Any? {
        var retVal: Any? = null
        if (script != null) {
           var mutableScript = script
            if (Build.VERSION.SDK_INT <= 22) {
                // Replace surrogate chars with a block char on older Android versions
                val processedScript = StringBuilder()
                val len = script.length
                for (i in 0 until len) {
                    val c = script[i]
                    // The check works on single chars in U+D800..U+DFFF, so a surrogate pair such
                    // as an emoji becomes two block chars and the script length is unchanged.
                    if (c < '\ud800' || c > '\udfff') {
                        processedScript.append(c)
                    } else {
                        processedScript.append('\u2588')
                    }
                }

                mutableScript = processedScript.toString()
            }

            jsContext?.run { retVal = this.evaluateJavaScript(mutableScript) }
        }

        return retVal
    }
}
