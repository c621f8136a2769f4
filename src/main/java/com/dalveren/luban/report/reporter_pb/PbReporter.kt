/*
 * Sends protobuf report data through the APM tracker, honouring an on/off switch and a percentage
 * sample rate. It reports any throwable instead of letting it escape to the caller.
 */
package com.dalveren.luban.report.reporter_pb

import com.dalveren.filepreview.reportException
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.shopeetracker.TrackerFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Random

object PbReporter {

  fun report(data: ReportableData?, enable: Boolean, sampleRate: Int) {
    // taskName() may throw; in that case the error is reported and nothing is sent.
    val tag = try {
      data?.taskName() ?: "PbReporter"
    } catch (e: Throwable) {
      reportException(e)
      return
    }

    try {
      if (!enable) {
        LubanLogger.info(tag, "drop $tag info, toggle is off")
        return
      } else if (sampleRate < 100 && (sampleRate <= 0 || Random().nextInt(100) >= sampleRate)) {
        LubanLogger.info(tag, "drop $tag info, sample rate $sampleRate")
        return
      }

      // The pb check and upload run on the io pool, off the caller's thread.
      GlobalScope.launch(LuBanDispatchers.io) {
        if (data == null || !data.isPbData()) {
          LubanLogger.warn(tag, "can't report $tag, it is not a pb info")
          return@launch
        }

        val pbData = data.getPbData()
        LubanLogger.logData(tag, data, "upload $tag: sampleRate->$sampleRate")
        if (pbData != null) {
          TrackerFactory.getApmsTracker().report(pbData.toByteArray())
        }
      }
    } catch (e: Throwable) {
      reportException(e)
    }
  }


}
