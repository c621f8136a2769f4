package com.dalveren.app.ui.myaccount.v3

import com.dalveren.app.domain.interactor.GetShopAndUserInfoInteractor
import com.dalveren.app.network.http.api.AccountApi
import com.dalveren.app.ui.base.ScreenPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the account settings screen ([AccountSettingsView]): sends the logout request and
 * hands its answer to [LogoutResponseConsumer], a failure to [AccountErrorConsumer].
 */
class MyAccountPresenter(
    @JvmField val interactor: GetShopAndUserInfoInteractor,
    @JvmField val accountApi: AccountApi,
) : ScreenPresenter<AccountSettingsView>() {
    private val disposables = CompositeDisposable()

    fun logout() {
        disposables.add(
            accountApi.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogoutResponseConsumer(this), AccountErrorConsumer(this))
        )
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /** A request still running when the screen goes away is dropped. */
    override fun onDestroy() {
        disposables.clear()
    }
}
