/*
 * Handles the result of a YouTube account fetch for SocialAccountsPresenter, posting to the UI
 * thread before it touches presenter state or the activity.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.Jsonable
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfo
import com.dalveren.addon.youtubeaccount.proto.FetchAccountListener
import com.dalveren.ar.R

class YoutubeAccountInfoCallback(private val presenter: SocialAccountsPresenter) :
    FetchAccountListener {
    override fun onResponse(response: DataResponse<Jsonable>) {
        UiThreadUtil.runOnUiThread {
            // Code 0 is expected to carry a YoutubeAccountInfo in data, which is stored and then
            // redrawn; any other code shows the system error and leaves the stored info unchanged.
            when (response.errorCode) {
                0 -> {
                    presenter.youtubeResponseHolder.accountInfo =
                        response.data as YoutubeAccountInfo
                    presenter.refreshAccountHandlers()
                }
                else -> {
                    presenter.invoke().showSystemOrNetworkError(R.string.pluginaccount_system_error)
                }
            }
        }
    }
}
