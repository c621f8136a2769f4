package com.dalveren.app.react.modules.app.dynamicfeatures

import com.ixtefen.reactpush.v4.download.PluginDownloader

/**
 * Reports one bundle download (the session rnSessionId of the bundles under key) to the module:
 * progress as status 2, success as 5 at 100, failure as 6 with its message, to the bundle
 * session's listeners and to the combined session of the same bundles.
 */
class ModuleDownloadCallback(
    private val module: DynamicFeatureModule,
    private val key: String,
    private val rnSessionId: Int,
    private val bundleNames: List<String>,
) : PluginDownloader.DownloadListener {

    override fun onProgress(progress: Int) {
        module.notifyRnSession(key, 2, "", progress)
        module.updateCombinedSession(rnSessionId = rnSessionId, bundleNames = bundleNames, bundleStatus = 2)
    }

    override fun onFailure(exception: Exception) {
        val message = exception.message ?: ""
        module.notifyRnSession(key, 6, message, 0)
        module.updateCombinedSession(
            rnSessionId = rnSessionId,
            bundleNames = bundleNames,
            bundleStatus = 6,
            bundleErrorMessage = message,
        )
    }

    override fun onSuccess() {
        module.notifyRnSession(key, 5, "", 100)
        module.updateCombinedSession(rnSessionId = rnSessionId, bundleNames = bundleNames, bundleStatus = 5)
    }
}
