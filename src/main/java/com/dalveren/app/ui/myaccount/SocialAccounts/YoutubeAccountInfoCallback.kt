package com.dalveren.app.ui.myaccount.SocialAccounts

import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfoListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfoResponse
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R

class YoutubeAccountInfoCallback(presenter: SocialAccountsPresenter) : YoutubeAccountInfoListener {
    val presenter: SocialAccountsPresenter
    override fun onResponse(response: ApiResponse<YoutubeAccountInfoResponse>) {
        // Runs on the UI thread because it updates presenter state and may show a notice.
        UiThreadUtil.runOnUiThread {
            // Only error code 0 stores the info. Any other code shows a system error and leaves
            // the previous accountInfo in place.
            if (response.errorCode == 0) {
                presenter.shopInfoListener.accountInfo = response.data as YoutubeAccountInfoResponse
                presenter.registerListeners()
            } else {
                NoticeHelper.showStringResource(R.string.sp_system_error)
            }
        }
    }

    init {
        this.presenter = presenter
    }
}
