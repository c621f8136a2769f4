/*
 * Handles a YouTube unlink result: success clears the stored account info and redraws, and failure
 * shows the system error.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.youtubeaccount.proto.UnlinkAccountListener
import com.dalveren.ar.R

class YoutubeUnbindCallback(private val presenter: SocialAccountsPresenter) :
    UnlinkAccountListener {
    override fun onResponse(response: DataResponse<Jsonable>) {
        // This callback acts on the thread that delivers the response; any non-zero code leaves
        // accountInfo unchanged, so the linked account still shows.
        when (response.errorCode) {
            0 -> {
                presenter.youtubeResponseHolder.accountInfo = null
                presenter.refreshAccountHandlers()
            }
            else -> {
                presenter.invoke().showErrorNotice(BBAppResource.string(R.string.pluginaccount_system_error))
            }
        }
    }
}
