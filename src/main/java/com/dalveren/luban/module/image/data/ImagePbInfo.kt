/*
 * Adapts an ImageInfo to the ReportableData contract as protobuf-only data. mapToPbData builds a
 * Metric by copying ImageInfo fields into numbered dimensions and values, then pairs it with
 * common info in a Data message. getPbData and getJsonData delegate to the map methods. The
 * isPbData and isHTTPData flags steer the caller to the protobuf path, and the JSON form is always
 * null.
 */
package com.dalveren.luban.module.image.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

data class ImagePbInfo(val imageInfo: ImageInfo) : ReportableData {
    override suspend fun mapToJsonData(): String? {
        return null
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return try {
            // Common info is built afresh on every call, so each mapping picks up its current
            // values.
            val commonInfo = CommonInfo().toPBCommonInfo()

            val metric = DataOuterClass.Metric.newBuilder()
                .setEventType(imageInfo.eventType)
                .setDimension0(imageInfo.pageId)
                .setDimension1(imageInfo.imageType)
                .setDimension2(imageInfo.imageURL)
                .setDimension3(imageInfo.extra)
                .setDimension4(imageInfo.downloadError)
                .setDimension5(imageInfo.decodeError)
                .setDimension6(imageInfo.businessType)
                .setDimension7(imageInfo.isPageLoading)
                .setDimension8(imageInfo.extraInfo)
                .setDimension9(imageInfo.moduleName)
                .setDimension10(imageInfo.pageName)
                .setDimension11(imageInfo.componentName)
                .setDimension12(imageInfo.xmlFileName)
                .setDimension13(imageInfo.imageSourceName)

                .setValue0(imageInfo.downloadStartTime)
                .setValue1(imageInfo.downloadEndTime)
                .setValue2(imageInfo.downloadTime)
                .setValue3(imageInfo.downloadFail.toDouble())
                .setValue4(imageInfo.decodeStartTime)
                .setValue5(imageInfo.decodeEndTime)
                .setValue6(imageInfo.decodeTime)
                .setValue7(imageInfo.backgroundDecode.toDouble())
                .setValue8(imageInfo.decodeFail.toDouble())

                .setValue9(imageInfo.imageWidth)
                .setValue10(imageInfo.imageHeight)
                .setValue11(imageInfo.memoryUsage.toDouble())
                .setValue12(imageInfo.viewWidth)
                .setValue13(imageInfo.viewHeight)
                .setValue14(imageInfo.imageScale)
                .setValue15(imageInfo.deviceScale)
                .setValue16(imageInfo.ratioMatch)
                .setValue17(imageInfo.sizeMatch)
                .setValue18(imageInfo.imageDataSize.toDouble())
                .build()

            // The last expression of the try block becomes the return value.
            DataOuterClass.Data
                .newBuilder()
                .setMetric(metric)
                .setCommon(commonInfo)
                .build()
        } catch (e: Throwable) {
            // Any failure while building, including exceptions from CommonInfo, yields null
            // instead of propagating to the reporter.
            null
        }
    }

    /**
     * Upload target comes from signatureUrl.
     */
    override fun reportUrl(): String {
        return signatureUrl
    }

    override fun taskName(): String {
        // Identifies this data as image reporting through the fixed name IMAGE.
        return TASK_NAME
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    /**
     * Together with isPbData returning true, this sends reports only through the protobuf path and
     * never as HTTP data.
     */
    override fun isHTTPData(): Boolean {
        return false
    }

    override fun isPbData(): Boolean {
        return true
    }

    companion object {
        private const val TASK_NAME = "IMAGE"
    }
}
