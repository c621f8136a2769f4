package com.dalveren.luban.common.reporter

import com.dalveren.luban.common.model.ReportableData

/** Sends one record; seq is the attempt's sample rate in percent. */
abstract class Reporter {

    abstract suspend fun report(info: ReportableData?, seq: Int): ReportResult
}
