/*
 * Sends the user's PDPA consent choice, then runs SetAccountTimeInteractor directly on the same
 * thread. Set consent before calling execute.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.PdpaApi
import com.dalveren.app.network.http.data.user.SetPdpaConsentRequest
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.util.EventBus

class SetPdpaInteractor(
        dataEventBus: EventBus,
        val pdpaConsentApi: PdpaApi,
        val setAccountTimeInteractor: SetAccountTimeInteractor
) : BaseInteractor(dataEventBus) {

    var consent = false

    override fun execute() {
        try {
            // An HTTP error status returns normally rather than throwing, so the account-time step
            // still runs. Only an exception skips that step, and in that case the popup is marked
            // handled here instead.
            pdpaConsentApi.setPdpaConsent(SetPdpaConsentRequest(consent)).execute()
            Logger2.info("Sending ConsentRequest: ${consent}");
            setAccountTimeInteractor.execute()
        } catch (e: Exception) {
            PdpaPopupHelper.onPdpaHandled()
            Logger2.error(e);
        }
    }

    override fun getName(): String {
        return "SetPdpaInteractor"
    }
}
