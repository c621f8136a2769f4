/*
 * Handles a YouTube link result on the UI thread. Code 0 stores the returned account info and
 * calls registerListeners, and code 100 shows the response's own error message. Code 200 shows
 * nothing, and every other code shows the connection-failed notice with the YouTube label.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.youtubeaccount.proto.LinkAccountListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfo
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.react.sdk.bridge.protocol.DataResponse

class YoutubeLinkCallback(presenter: SocialAccountsPresenter) : LinkAccountListener {
    val presenter: SocialAccountsPresenter
    override fun onResponse(response: DataResponse<Jsonable>) {
        UiThreadUtil.runOnUiThread {
            when (response.errorCode) {
                0 -> {
                    presenter.shopInfoListener.accountInfo = response.data as YoutubeAccountInfo
                    presenter.registerListeners()
                }
                100 -> {
                    NoticeHelper.showMessage(response.errorMessage)
                }
                // No notice and no state change for 200, so the screen stays as it was.
                200 -> {
                }
                else -> {
                    NoticeHelper.showMessage(AppKitTools.getFormattedString(R.string.sp_connect_to_branch_failed, AppKitTools.getString(R.string.sp_label_youtube)))
                }
            }
        }
    }

    init {
        this.presenter = presenter
    }
}
