/*
 * Full-size vertical view that, when created, builds a cookie settings presenter from accept-all
 * and reject-all interactors plus a navigator tied to the resumed activity. This wiring happens
 * only if the resumed activity is a BaseActivity2; otherwise presenter and navigator stay unset.
 * On detach it unregisters the presenter's event subscriber, if one was built, and dismisses any
 * bottom sheet.
 */
package com.dalveren.app.ui.cookie

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.activity.NavigatorProvider
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.cookie.AcceptAllCookiesInteractor
import com.dalveren.app.domain.interactor.cookie.RejectAllCookiesInteractor
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import dagger.internal.DoubleCheck
import javax.inject.Provider

open class CookieView @JvmOverloads constructor(context: Context) : LinearLayout(context) {

    /**
     * lateinit and assigned only inside the init branch below, so it stays unset when no
     * BaseActivity2 is resumed.
     */
    lateinit var presenter: CookieSettingsPresenter

    lateinit var navigator: Navigator

    lateinit var scrollView: ScrollView
    lateinit var tvContext: TextView

    var bottomSheet: BottomSheetDialog? = null

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.orientation = VERTICAL

        val component = ShopeeApplication.get().component
        // resumedActivity may be null, so the null and type check decide whether the lateinit
        // fields get assigned at all.
        val actv: Activity? = component.baseUiModule().resumedActivity
        if (actv != null && actv is BaseActivity2) {
            val userComponent = ShopeeApplication.get().appSession
            val activityModule = ActivityModule(actv)
            // Single cached navigator shared by the presenter and this view
            val navigatorProvider: Provider<Navigator> = DoubleCheck.provider(NavigatorProvider(activityModule))

            // Both interactors are built from the same session's eventBus() and
            // rnConfigProvider().
            val acceptAllCookiesInteractor = AcceptAllCookiesInteractor(
                dataEventBus = userComponent.eventBus(),
                rnConfigProvider = userComponent.rnConfigProvider()
            )

            val rejectAllCookiesInteractor = RejectAllCookiesInteractor(
                dataEventBus = userComponent.eventBus(),
                rnConfigProvider = userComponent.rnConfigProvider()
            )
            presenter = CookieSettingsPresenter(
                acceptAllCookiesInteractor = acceptAllCookiesInteractor,
                rejectAllCookiesInteractor = rejectAllCookiesInteractor,
                navigator = navigatorProvider.get()
            )
            navigator = navigatorProvider.get()
        } else {
            dismissBottomSheet()
        }
    }

    fun dismissBottomSheet() {
        bottomSheet?.dismiss()
    }

    fun showError(errMsg: String) {
        NoticeHelper.showSystemError()
    }

    override fun onDetachedFromWindow() {
        // presenter is set only when the init check passed, and reading it unset would throw
        // UninitializedPropertyAccessException, so this check guards the unregister.
        if (::presenter.isInitialized) {
            presenter.eventSubscriber.unregister()
        }
        // Closes a sheet stored in bottomSheet when the view leaves the window, and does nothing
        // when none is stored.
        dismissBottomSheet()
        super.onDetachedFromWindow()
    }
}
