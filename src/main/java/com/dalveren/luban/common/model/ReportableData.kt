package com.dalveren.luban.common.model

import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * One record that a reporter can send: as JSON over HTTP to reportUrl, or as a protobuf Data
 * through the tracker, as isHTTPData and isPbData tell. A record sends one way only, so the other
 * way's members default to off and null.
 */
interface ReportableData {

    fun taskName(): String

    fun reportUrl(): String

    fun isHTTPData(): Boolean = false

    fun isPbData(): Boolean = false

    /** The JSON to send; by default the mapped JSON. */
    suspend fun getJsonData(): String? = mapToJsonData()

    /** The protobuf to send; by default the mapped protobuf. */
    suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    suspend fun mapToJsonData(): String? = null

    suspend fun mapToPbData(): DataOuterClass.Data? = null
}
