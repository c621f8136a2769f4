/*
 * Records token problems: logTokenIssue logs a supplier's text under "TOKE_ISS" through
 * SploggerHelper and logs any exception from the supplier or logger as an error instead, while
 * logTokenError reports a wrapping exception to CrashReporter and discards any failure of that
 * report.
 */
package com.dalveren.app.util.logs

import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.util.CrashReporter

object TokenRefreshHelper {
    @JvmField
    val refreshUrl = "https://mall.example/" + "api/v4/client/refresh"

    @JvmStatic
    fun logTokenIssue(block: TokenSupplier) {
        try {
            val log = block()
            SploggerHelper.logMessage("TOKE_ISS", log)

        } catch (e: Throwable) {
            SploggerHelper.logError(e)
        }
    }

    @JvmStatic
    fun logTokenError(ex: Throwable) {
        try {
            val message = ("TOKEN_ERROR_" + ex.message)
            val newException = Exception(message, ex)
            CrashReporter.report(newException, null)
        } catch (crash: Throwable) {
        }
    }

    interface TokenSupplier {
        operator fun invoke(): String
    }
}
