/*
 * Handles the YouTube unlink result, where code 0 clears shopInfoListener.accountInfo and calls
 * registerListeners and any other code shows the system error notice.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.youtubeaccount.proto.UnlinkAccountListener
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.react.sdk.bridge.protocol.DataResponse

class YoutubeUnlinkCallback(val presenter: SocialAccountsPresenter) : UnlinkAccountListener {

    /**
     * Unlike the fetch and link callbacks, this handles the response directly on the calling
     * thread, without posting to the UI thread.
     */
    override fun onResponse(response: DataResponse<Jsonable>) {
        when (response.errorCode) {
            0 -> {
                presenter.shopInfoListener.accountInfo = null
                presenter.registerListeners()
            }
            else -> {
                NoticeHelper.showMessage(AppKitTools.getString(R.string.sp_system_error))
            }
        }
    }
}
