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

    suspend fun getJsonData(): String?

    suspend fun getPbData(): DataOuterClass.Data?

    suspend fun mapToJsonData(): String?

    suspend fun mapToPbData(): DataOuterClass.Data?
}
