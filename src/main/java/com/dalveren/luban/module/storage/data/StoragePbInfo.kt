/*
 * Wraps one StorageInfo snapshot as data that is reported only in protobuf form. mapToPbData
 * copies the storage fields into a Metric, wraps it with a freshly built common header in a Data
 * message, and getPbData just delegates to it. The JSON path returns null and isHTTPData is false,
 * so a caller asking for JSON gets nothing. The task name and reportUrl, the imported
 * signatureUrl, tell the reporter how to label and route the record.
 */
package com.dalveren.luban.module.storage.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.model.common.DataOuterClass.Data

data class StoragePbInfo(val storageInfo: StorageInfo) : ReportableData {

    override fun isPbData() = true

    override fun isHTTPData(): Boolean {
        return false
    }

    override suspend fun mapToPbData(): Data? {
        try {

            val storageCommonInfo = CommonInfo().toPBCommonInfo()

            // Each storage field goes into a fixed numbered value or dimension slot, and value11,
            // value12 and value14 stay unset. dataBroken is inverted, so a broken record sends 0
            // and an intact one sends 1. Dimension1 is the same literal for every record.
            val storageMetric = DataOuterClass.Metric.newBuilder()
                .setEventType(storageInfo.eventType)
                .setValue0(storageInfo.totalSize)
                .setValue1(storageInfo.dataSize)
                .setValue2(storageInfo.cacheSize)
                .setValue3(storageInfo.appSize)
                .setValue4(storageInfo.installSize)
                .setValue5(storageInfo.internalSize)
                .setValue6(storageInfo.externalSize)
                .setValue7(storageInfo.diskTotalSize)
                .setValue8(storageInfo.appFirstInstallData)
                .setValue9(storageInfo.appLastUpdateData)
                .setValue10(storageInfo.collectCost)
                .setValue13(if (storageInfo.dataBroken) 0 else 1)
                .setValue15(storageInfo.pieceIndex)
                .setValue16(storageInfo.pieceCount)
                .setDimension0(storageInfo.payload)
                .setDimension1("v4")
                .setDimension2(storageInfo.recordUUID)
                .setDimension3(storageInfo.blackConfig)
                .build()


            return DataOuterClass.Data.newBuilder()
                    .setCommon(storageCommonInfo)
                    .setMetric(storageMetric)
                    .build()
        } catch (e: Throwable) {
            // Any throwable while building, including from the common-info conversion, gives null
            // instead of propagating, so the caller gets no data for this record.
            return null
        }
    }

    /**
     * A new message is built on each call and nothing is cached.
     */
    override suspend fun getPbData(): Data? = mapToPbData()

    override suspend fun mapToJsonData(): String? {
        return null
    }

    override suspend fun getJsonData(): String? = mapToJsonData()

    override fun taskName(): String = "STORAGE"

    override fun reportUrl(): String = signatureUrl
}
