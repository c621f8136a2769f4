package com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset

import com.dalveren.sz.mediasdk.trim.timelinetrim.project.SSZAssetType

/**
 * An asset of the main track: one of the page's media, laid end to end with the others.
 */
class SSZMainTrackAsset(id: Long, path: String, type: SSZAssetType, originDuration: Double) :
    SSZAsset(id, path, type, originDuration)
