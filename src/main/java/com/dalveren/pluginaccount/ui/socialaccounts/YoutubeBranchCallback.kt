package com.dalveren.pluginaccount.ui.socialaccounts

import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfoResponse
import com.dalveren.addon.youtubeaccount.proto.YoutubeBranchResultListener
import com.dalveren.ar.R
import com.ixtefen.android.appkit.tools.BBAppResource

class YoutubeBranchCallback(private val presenter: SocialAccountsPresenter) :
    YoutubeBranchResultListener {
    /**
     * Success matches YoutubeAccountInfoCallback. Code 200 is silent, 100 shows the server's
     * message, and any other code shows the connect-failed text with the YouTube label.
     */
    override fun onResponse(response: ApiResponse<YoutubeAccountInfoResponse>) {
        // The work is posted to the UI thread because every branch touches the screen.
        UiThreadUtil.runOnUiThread {
            when (response.errorCode) {
                0 -> {
                    presenter.youtubeResponseHolder.accountInfo =
                        response.data as YoutubeAccountInfoResponse
                    presenter.refreshAccountHandlers()
                }
                200 -> {
                    // no message is shown for this result
                }
                100 -> {
                    presenter.get().showErrorNotice(response.errorMessage)
                }
                else -> {
                    presenter.get().showErrorNotice(BBAppResource.string(R.string.pluginaccount_connect_to_branch_failed, BBAppResource.string(R.string.pluginaccount_label_youtube)))
                }
            }
        }
    }
}
