/*
 * Presenter for the cookie settings view that sends accept-all and reject-all outcomes back to the
 * UI. Its CookieResultSubscriber is registered in onStart and unregistered in onStop, and each
 * result reaches handleCookieResult. On success it shows a message, dismisses the bottom sheet and
 * applies the returned preferences through CookieDialogManager. On failure it shows the error
 * message.
 */
package com.dalveren.app.ui.cookie

import android.util.Log
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.domain.interactor.cookie.AcceptAllCookiesInteractor
import com.dalveren.app.domain.interactor.cookie.RejectAllCookiesInteractor
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.cookiesmanager.remote.CookieResult
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse

class CookieSettingsPresenter(
    val acceptAllCookiesInteractor: AcceptAllCookiesInteractor,
    val rejectAllCookiesInteractor: RejectAllCookiesInteractor,
    val navigator: Navigator,
) : ScreenPresenter<CookieView>() {

    val eventSubscriber = CookieResultSubscriber(this)

    override fun onStart() {
        eventSubscriber.register()
    }

    override fun onStop() {
        eventSubscriber.unregister()
    }

    /**
     * The steps run in order inside one try, so an exception while showing the message or
     * dismissing skips the later steps. The throwable is logged, not rethrown, and result kinds
     * other than Success and Failure are ignored.
     */
    fun handleCookieResult(cookieResult: CookieResult<CookieGetPreferencesResponse>) {
        try {
            when (cookieResult) {
                is CookieResult.Success -> {
                    NoticeHelper.showSuccessMessage(
                        BBAppResource.string(R.string.sp_label_update_successfully)
                    )
                    data.dismissBottomSheet()
                    // The preferences come from the response's nested data. When either value is
                    // null, applyCookiePreferences gets null and changes nothing.
                    CookieDialogManager.applyCookiePreferences(
                        data.context,
                        cookieResult.data.data?.preferences
                    )
                }
                is CookieResult.Failure -> {
                    data.showError(cookieResult.errorMessage)
                }
                else -> {
                    // do nothing
                }
            }
        } catch (e: Throwable) {
            Log.e("CookieSettingsPresenter", "Failed to handle cookie result", e)
        }
    }
}
