package com.dalveren.sharing

import com.dalveren.sharing.model.ShareResult

/**
 * Told the outcome of one share started by [Sharing.share].
 */
interface ShareCallback {
    fun onShareResult(shareResult: ShareResult)
}
