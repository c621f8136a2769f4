package com.dalveren.app.react.modules.app.dynamicfeatures

import com.dalveren.addon.dynamicfeatures.proto.CombinedDownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRequestCallback
import com.ixtefen.reactpush.v4.download.PluginDownloader

/*
 * The download sessions DynamicFeatureModule follows, keyed by their sorted, comma-joined names.
 * Statuses follow the split install states: 1 pending, 2 downloading, 5 installed, 6 failed,
 * 7 cancelled, 8 waiting for the user's confirmation.
 */

/** A module install under way: its session id, when it started, its size once known, who listens. */
class DFModuleDownloadSession(
    var sessionId: Int,
    val moduleNames: List<String>,
    val downloadStartTimestamp: Long?,
    var totalBytesToDownload: Long?,
    val listeners: ArrayList<DownloadStatusCallback>,
)

/** A bundle download under way: its id, its bundles, who listens, and the handle that cancels it. */
class RNBundleDownloadSession(
    val rnSessionId: Int,
    val bundleNames: List<String>,
    val listeners: ArrayList<DynamicFeaturesRequestCallback>,
    val pluginDownloadController: PluginDownloader.DownloadHandle?,
)

/** Modules and bundles fetched together: each side's status and error, and the combined status. */
class CombinedDownloadSession(
    var sessionId: Int,
    var rnSessionId: Int,
    val moduleNames: List<String>,
    val bundleNames: List<String>,
    var moduleDownloadStatus: Int?,
    var bundleDownloadStatus: Int?,
    var status: Int?,
    var bundleDownloadErrorMessage: String,
    var moduleDownloadErrorCode: Int,
    val listeners: ArrayList<CombinedDownloadStatusCallback>,
)
