/*
 * Feeds the account-switch view and routes to login. loadAccounts turns every stored login into an
 * AccountItem, marks the one whose id matches the signed-in user and appends the add-account row.
 * navigateToLogin sends the user to the account login page when the stored data has a phone or a
 * password, and to the general login page otherwise, tagging both routes as switch_account.
 */
package com.dalveren.app.ui.switchaccount

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.Navigator
import com.dalveren.app.web.protocol.LoginAccountPageData
import com.dalveren.app.web.protocol.LoginPageData
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class SwitchAccountPresenter(
        val userLoginStore: UserLoginStore,
        val deviceStore: DeviceStore,
        val currentUser: UserInfo,
        val navigator: Navigator,
        val settingConfigStore: SettingConfigStore): ScreenPresenter<SwitchAccountView>() {

    val eventHandler: EventHandler = AccountEventRegistrar(this)

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onStop() {
        eventHandler.register()
    }

    /**
     * Hands the view one row per stored login, the signed-in account marked current, followed by
     * the add-account row.
     */
    fun loadAccounts() {
        // Order follows getAll; two stored logins give three rows, the last being AddAccountItem.
        val items: MutableList<AccountListItem> = userLoginStore.getAll().map {
            AccountItem(it.userId, it.username, it.avatarId, it.userId == currentUser.userId)
        }.toMutableList()
        items.add(AddAccountItem)
        data.setAccounts(items)
    }

    fun navigateToLogin(userId: Long) {
        val userLoginData = userLoginStore.getUserLoginData(userId)
        // && binds tighter than ||, so a null record falls to the second check, which is null-safe
        // and false, and leads to the general login page.
        if (userLoginData != null && userLoginData.hasPhone() || userLoginData?.hasPassword == true) {
            navigator.navigate("n/LOGIN_ACCOUNT_PAGE", LoginAccountPageData(userLoginData.username, userLoginData.phoneNumber, userLoginData.avatarId, "switch_account"))
        } else {
            navigator.navigate("n/LOGIN_PAGE", LoginPageData(userId, true, "switch_account", null))
        }
    }
}
