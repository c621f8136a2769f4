/*
 * Handles exceptions passed to it. In debug builds it rethrows them wrapped in
 * ThreadWrapperException. Otherwise it sends them to the registered non-fatal module API when one
 * exists, then prints the stack trace.
 */
package com.dalveren.luban.init

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.ExceptionHandler2
import com.dalveren.luban.threads.ThreadWrapperException

object ExceptionReporter : ExceptionHandler2 {

    override fun onException(e: Throwable) {
        if (AppContextHolder.isDebug) {
            throw ThreadWrapperException(e)
        }
        try {
            val nonFatalApi = if (AppContextHolder.isDebug) {
                ModuleApiRegistry.getModuleApi(NonFatalModuleApi::class.java) ?: throw RuntimeException(
                    "get ${NonFatalModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
            } else {
                // A failed registry lookup becomes null, so a missing module skips the report
                // instead of throwing.
                try {
                    ModuleApiRegistry.getModuleApi(NonFatalModuleApi::class.java)
                } catch (ignored: Throwable) {
                    null
                }
            }
            nonFatalApi?.report(e)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Printed whether or not the report succeeded.
        e.printStackTrace()
    }
}
