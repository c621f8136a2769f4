/*
 * Turns the integration-list result into a single linked-account answer for a
 * SocialAccountListener. A null list or a failed request is reported with error code 1.
 */
package com.dalveren.app.application

import com.dalveren.addon.socialaccount.LinkedSocialAccountInfo
import com.dalveren.addon.socialaccount.SocialAccountListener
import com.dalveren.app.domain.interactor.GetIntegrationLinkListInteractor
import com.dalveren.app.network.http.data.integration.IntegrationItem

class IntegrationAccountListener(val listener: SocialAccountListener) :
    GetIntegrationLinkListInteractor.IntegrationCallback {
    override fun onSuccess(integrationItemList: List<IntegrationItem>?) {
        if (integrationItemList != null) {
            for (integrationItem: IntegrationItem in integrationItemList) {
                // Destructuring takes the first three components of IntegrationItem by position.
                val (type, identity, status) = integrationItem
                // Only the first item with status 1 and type 6 is reported, and the method returns
                // right after it. If no item matches, an empty login id is reported.
                if (status == 1 && type == 6) {
                    // The first three characters are dropped, so "abc12345" gives "12345".
                    // Identities of three characters or fewer give "".
                    val loginId = if (identity.isNotEmpty() && identity.length >= 3) {
                        identity.substring(3)
                    } else {
                        ""
                    }
                    listener.onAccountFetched(LinkedSocialAccountInfo(loginId, null, null))
                    return
                }
            }
            listener.onAccountFetched(LinkedSocialAccountInfo("", null, null))
        } else {
            listener.onError(1, "integrationItemList is null!")
        }
    }

    /**
     * The failure code i is not passed on.
     */
    override fun onFailure(i: Int) {
        listener.onError(1, "Failed")
    }
}
