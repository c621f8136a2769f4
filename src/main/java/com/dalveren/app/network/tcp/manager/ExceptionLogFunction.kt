/*
 * Logs a packet-read failure the same way as MagicClientPacketReader.logReadError but takes the
 * stream position and command as arguments, and as a function object it can be passed wherever an
 * (Exception, String, Int, Int) -> Unit is expected.
 */
package com.dalveren.app.network.tcp.manager

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication

object ExceptionLogFunction : (Exception, String, Int, Int) -> Unit {
    override fun invoke(e: Exception, msg: String, streamPivot: Int, cmd: Int) {
        Logger2.error(
            "TCP-DEBUG : %s",
            "Exception($msg) in MagicClientPacketReader :" +
                " current stream pivot is $streamPivot, CMD=${cmd}, rawExpMsg=${e.localizedMessage}"
        )
        ShopeeApplication.get().appSession.errorLogger().e(e, msg)
        ApmManager.getNonFatalManager().reportException(e)
    }
}
