/*
 * Handles a YouTube link result on the UI thread: code 0 stores the returned account info and
 * redraws, codes 200 and 100 get their own handling, and every other code shows a failure notice.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.Jsonable
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfo
import com.dalveren.addon.youtubeaccount.proto.LinkAccountListener
import com.dalveren.ar.R
import com.ixtefen.android.appkit.tools.BBAppResource

class YoutubeBranchCallback(private val presenter: SocialAccountsPresenter) :
    LinkAccountListener {
    override fun onResponse(response: DataResponse<Jsonable>) {
        UiThreadUtil.runOnUiThread {
            when (response.errorCode) {
                0 -> {
                    presenter.youtubeResponseHolder.accountInfo =
                        response.data as YoutubeAccountInfo
                    presenter.refreshAccountHandlers()
                }
                200 -> {
                    // no message is shown for this result
                }
                // Code 100 shows the response's own errorMessage as is.
                100 -> {
                    presenter.invoke().showErrorNotice(response.errorMessage)
                }
                else -> {
                    presenter.invoke().showErrorNotice(BBAppResource.string(R.string.pluginaccount_connect_to_branch_failed, BBAppResource.string(R.string.pluginaccount_label_youtube)))
                }
            }
        }
    }
}
