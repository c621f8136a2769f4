/*
 * Calls the PDPA API to set the account time with a true flag, then marks the PDPA popup as
 * handled. The popup is marked handled whether the call returns or throws. The response, including
 * an error status, is not inspected.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.PdpaApi
import com.dalveren.app.network.http.data.user.SetAccountTimeRequest
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.util.EventBus

class SetAccountTimeInteractor(dataEventBus: EventBus, val pdpaConsentApi: PdpaApi) : BaseInteractor(dataEventBus) {
    override fun execute() {
        try {
            pdpaConsentApi.setAccountTime(SetAccountTimeRequest(true)).execute()
            PdpaPopupHelper.onPdpaHandled()
        } catch (e: Exception) {
            PdpaPopupHelper.onPdpaHandled()
            Logger2.error(e);
        }
    }

    override fun getName(): String {
        return "SetAccountTimeInteractor"
    }
}
