package com.dalveren.app.ui.myaccount.SocialAccounts

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.youtubeaccount.proto.YoutubeUnlinkListener
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R

class YoutubeUnlinkCallback(val presenter: SocialAccountsPresenter) : YoutubeUnlinkListener {

    override fun onResponse(response: ApiResponse<Jsonable>) {
        // Success clears accountInfo before listeners are registered again, so the cell reads as
        // unlinked. Failure keeps the old info.
        when (response.errorCode) {
            0 -> {
                presenter.shopInfoListener.accountInfo = null
                presenter.registerListeners()
            }
            else -> {
                NoticeHelper.showString(AppKitTools.getString(R.string.sp_system_error))
            }
        }
    }
}
