package com.dalveren.luban.common.reporter

/** The outcome of one upload: sent, to be retried later, or rejected for good. */
enum class ReportResult {
    DELIVERED,
    UNDELIVERED,
    FAILURE
}
