package com.dalveren.luban.common.model

import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * One record that a reporter can send: as JSON over HTTP to reportUrl, or as a protobuf Data
 * through the tracker, as isHTTPData and isPbData tell.
 */
interface ReportableData {

    fun taskName(): String

    fun reportUrl(): String

    fun isHTTPData(): Boolean

    fun isPbData(): Boolean

    /** The JSON to send; by default the mapped JSON. */
    suspend fun getJsonData(): String? = mapToJsonData()

    /** The protobuf to send; by default the mapped protobuf. */
    suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    suspend fun mapToJsonData(): String?

    suspend fun mapToPbData(): DataOuterClass.Data?
}
