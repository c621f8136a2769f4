/*
 * Adapts a Kotlin lambda to Runnable, discarding its return value.
 */
package com.dalveren.app.ui.chat2

class FunctionRunnable(val action: () -> Any?) : Runnable {

    override fun run() {
        action()
    }

}
