package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

/**
 * @param sessionId
 *  Numeric identifier of the DF module download session.
 * @param rnSessionId
 *  Numeric identifier of the RN bundle download session.
 * @param moduleNames
 *  Names of the DF modules in this session
 * @param bundleNames
 *  Names of the RN bundles in this session
 * @param status
 *  Knows what stage of the session's lifecycle this session is in
 * @param moduleDownloadStatus
 *  Knows what stage of the df module download lifecycle this session is in
 * @param bundleDownloadStatus
 *  Knows what stage of the rn bundle download lifecycle this session is in
 * @param moduleDownloadErrorCode
 *  Error code of the df module download
 * @param bundleDownloadErrorMessage
 *  Error message of the rn bundle download
 */
data class DynamicFeaturesGetCombinedDownloadSessionStatusResponse(
		@SerializedName("sessionId") val sessionId: Int?,
		@SerializedName("rnSessionId") val rnSessionId: Int?,
		@SerializedName("moduleNames") val moduleNames: List<String>?,
		@SerializedName("bundleNames") val bundleNames: List<String>?,
		@SerializedName("status") val status: Int?,
		@SerializedName("moduleDownloadStatus") val moduleDownloadStatus: Int?,
		@SerializedName("bundleDownloadStatus") val bundleDownloadStatus: Int?,
		@SerializedName("moduleDownloadErrorCode") val moduleDownloadErrorCode: Int?,
		@SerializedName("bundleDownloadErrorMessage") val bundleDownloadErrorMessage: String?
) : Jsonable()
