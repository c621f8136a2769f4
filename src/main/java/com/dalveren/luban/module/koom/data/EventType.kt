package com.dalveren.luban.module.koom.data

/** The steps of a heap dump and its upload, reported by name as memory events. */
enum class EventType {
    TRACK_LEAK,
    TRACK_CEILING,
    DUMP_START,
    DUMP_SUCCESS,
    DUMP_FAIL,
    UPLOAD_START,
    UPLOAD_SUCCESS,
    UPLOAD_FAIL
}
