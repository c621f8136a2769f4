package com.dalveren.luban.module.koom.business.event

/** Why a heap dump was reported: a leaked object, or memory over its ceiling. */
enum class ReportType {
    LEAK,
    CEILING
}
