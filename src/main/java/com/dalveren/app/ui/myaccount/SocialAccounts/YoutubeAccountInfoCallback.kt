/*
 * Receives fetched YouTube account info and, on the UI thread, stores it in the presenter's
 * shopInfoListener and calls registerListeners. Any non-zero error code shows the system error
 * notice instead.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.youtubeaccount.proto.FetchAccountListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfo
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.react.sdk.bridge.protocol.DataResponse

class YoutubeAccountInfoCallback(presenter: SocialAccountsPresenter) : FetchAccountListener {
    val presenter: SocialAccountsPresenter
    override fun onResponse(response: DataResponse<Jsonable>) {
        UiThreadUtil.runOnUiThread {
            if (response.errorCode == 0) {
                // The cast requires a successful response to carry a YoutubeAccountInfo; any other
                // data type throws here on the UI thread.
                presenter.shopInfoListener.accountInfo = response.data as YoutubeAccountInfo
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
