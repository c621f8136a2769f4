/*
 * Simulates a failed captcha check with no network call, posting a captchaCheckFailed event on the
 * shared bus to whatever listens for real failures.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse
import com.dalveren.app.util.EventBus

class MockCheckCaptchaInteractor(private val dataEventBus: EventBus) : BaseInteractor(dataEventBus) {
    override fun onExecute() {
        val event = dataEventBus.events()
        val response: BaseResponse = CheckCaptchaResponse(null)
        response.errorCode = -1
        response.errorMsg = null
        // The data is attached before post(), so listeners receive this response and not an
        // earlier one.
        event.captchaCheckFailed.data = response
        event.captchaCheckFailed.post()
    }

    override fun getName(): String {
        return "MockCheckCaptchaInteractor"
    }
}
