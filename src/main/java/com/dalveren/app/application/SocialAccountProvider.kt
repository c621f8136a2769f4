/*
 * Implements SocialAccountService by fetching the user's linked Google account through the
 * integration-list interactor. Other account types get error code 1 at once.
 */
package com.dalveren.app.application

import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.addon.socialaccount.LinkedSocialAccountInfo
import com.dalveren.addon.socialaccount.SocialAccountListener
import com.dalveren.addon.socialaccount.SocialAccountService
import com.dalveren.addon.socialaccount.SocialAccountType
import com.dalveren.app.domain.interactor.GetIntegrationLinkListInteractor
import com.dalveren.app.network.http.api.IntegrationApi
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class SocialAccountProvider(
    val dataEventBus: EventBus,
    val api: IntegrationApi,
) : SocialAccountService {
    /**
     * One interactor serves every call. Each Google fetch sets its listener just before execute,
     * so the result goes to that call's IntegrationAccountListener.
     */
    val interactor = GetIntegrationLinkListInteractor(dataEventBus, api)

    override fun fetchAccount(accountType: SocialAccountType, listener: SocialAccountListener) {
        when (accountType) {
            SocialAccountType.GOOGLE -> {
                interactor.listener = IntegrationAccountListener(listener)
                interactor.execute()
            }

            else -> {
                listener.onError(1, "Haven't support to fetch this accountType yet!")
            }
        }
    }

    /**
     * The message is a fixed string resource; data is not read.
     */
    override fun getLinkErrorMessage(data: LinkedSocialAccountInfo): String {
        return BBAppResource.string(R.string.sp_error_require_link_same_google_account)
    }
}
