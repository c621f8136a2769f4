package com.dalveren.app.ui.myaccount.SocialAccounts

import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfoResponse
import com.dalveren.addon.youtubeaccount.proto.YoutubeLinkListener
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R

class YoutubeLinkCallback(presenter: SocialAccountsPresenter) : YoutubeLinkListener {
    val presenter: SocialAccountsPresenter
    override fun onResponse(response: ApiResponse<YoutubeAccountInfoResponse>) {
        UiThreadUtil.runOnUiThread {
            // 0 stores the info and refreshes listeners. 100 shows the server's own message. 200
            // shows nothing. Any other code shows the generic YouTube connection failure.
            when (response.errorCode) {
                0 -> {
                    presenter.shopInfoListener.accountInfo = response.data as YoutubeAccountInfoResponse
                    presenter.registerListeners()
                }
                100 -> {
                    NoticeHelper.showString(response.errorMessage)
                }
                200 -> {
                }
                else -> {
                    NoticeHelper.showString(AppKitTools.getFormattedString(R.string.sp_connect_to_branch_failed, AppKitTools.getString(R.string.sp_label_youtube)))
                }
            }
        }
    }

    init {
        this.presenter = presenter
    }
}
