/*
 * Shows the switch-account list and turns its row callbacks into tracking, dialogs, login checks
 * and navigation. Dependencies are injected in init from the context's component. afterViews then
 * wires the RecyclerView and hands this view to the presenter. removeAccount, hideProgress and
 * showToast are called from the bus listeners in AccountEventRegistrar, while the adapter's
 * showRemove flag, flipped by toggleEditMode, holds the edit state. The view-tracking event is
 * sent at most once per attach, gated by accountsLoaded and trackingSent.
 */
package com.dalveren.app.ui.switchaccount

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.network.request.login.VcodeLoginRequest2
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.switchaccount.tracking.SwitchAccountTrackingSession
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.web.protocol.LoginPageData
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import javax.inject.Inject

open class SwitchAccountView(context: Context, private val showMaxAccountToast: Boolean) : LinearLayout(context), DestroyableController {

    @Inject
    open lateinit var scope: ActivityScope

    @Inject
    open lateinit var navigator: Navigator

    @Inject
    open lateinit var presenter: SwitchAccountPresenter

    @Inject
    open lateinit var progress: LoadingOverlay

    @Inject
    open lateinit var activity: Activity

    @Inject
    open lateinit var trackingSession: SwitchAccountTrackingSession

    /**
     * These two are neither injected nor set in this class; reading either before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    open lateinit var rvAccounts: RecyclerView
    open lateinit var tvEditModeToggle : TextView
    /**
     * The three lambdas send row taps, the add-account row and remove taps to the private handlers
     * below.
     */
    private val adapter = AccountListAdapter(
            { onAccountSelected(it) },
            { onAddAccount() },
            { onRemoveAccount(it) })
    /**
     * Together these gate trackAccountListView: a view event needs loaded accounts and no event
     * sent since the last detach.
     */
    private var accountsLoaded = false
    private var trackingSent = false

    /**
     * The context must be a ValueProvider whose value is a SwitchAccountComponent; otherwise the
     * casts throw and the injected fields stay unset.
     */
    init {
        orientation = LinearLayout.VERTICAL
        (context as ValueProvider<*>).get().let {
            (it as SwitchAccountComponent).inject(this)
        }
    }

    /**
     * Runs once SwitchAccountContentView has bound the layout: the list gets its layout manager
     * and adapter, and the presenter gets this view, turns its bus handlers on and joins the
     * screen's scope.
     */
    open fun afterViews() {
        rvAccounts.layoutManager = LinearLayoutManager(context)
        rvAccounts.adapter = adapter
        // presenter.data is set before the bus handlers are turned on and before loading, because
        // the registrar's listeners call straight into it.
        presenter.data = this
        presenter.onViewAttached()
        scope.register(presenter)
        presenter.loadAccounts()
    }

    override fun onAttach() {
        // If accounts are not loaded yet this does nothing, and setAccounts sends the event later
        // instead.
        trackAccountListView()
    }

    override fun onDetach() {
        // Clearing the flag lets the next onAttach send a fresh view event.
        trackingSent = false
    }

    override fun onDestroy() {
        // The screen is gone: onStart drops the bus handlers that onViewAttached turned on.
        presenter.onStart()
    }

    open fun setAccounts(accountList: List<AccountListItem>) {
        accountsLoaded = true
        // A mutable copy is kept because removeAccount later calls removeAt on it.
        adapter.accounts = accountList.toMutableList()
        adapter.notifyDataSetChanged()
        val totalAccounts = adapter.countAccountItems()
        // Removal is offered only when there are two or more account items; with a single account
        // the toggle is disabled.
        tvEditModeToggle.isEnabled = totalAccounts > 1
        // Example: with switchAccountsMax 3, showMaxAccountToast true and 3 account items, the
        // toast is shown; with 2 items it is not.
        if (showMaxAccountToast && totalAccounts >= presenter.settingConfigStore.switchAccountsMax) {
            showToast(AppKitTools.string(R.string.sp_error_toast_max_account))
        }
        trackAccountListView()
    }

    open fun hideProgress() {
        progress.hide()
    }

    open fun removeAccount(userId: Long) {
        var userIndex = -1
        // The scan runs to the end, so if ids repeat, the last match is removed; with no match the
        // list is left as it is.
        adapter.accounts.forEachIndexed { index, accountListItem ->
            if (accountListItem is AccountItem && accountListItem.userId == userId) {
                userIndex = index
            }
        }
        if (userIndex > -1) {
            adapter.accounts.removeAt(userIndex)
            adapter.notifyItemRemoved(userIndex)
        }
        // This check runs even when nothing was removed, so a list that is already down to one
        // account also leaves edit mode.
        if (adapter.countAccountItems() == 1) {
            // Exit edit mode
            if (adapter.showRemove) {
                toggleEditMode()
            }
            tvEditModeToggle.isEnabled = false
        }
    }

    open fun showToast(message: String) {
        NoticeHelper.showMessage(message)
    }

    /**
     * The view has only 2 states,
     * It's either in remove mode or not.. lol
     */
    open fun toggleEditMode() {
        with(adapter) {
            // If there is no attached RecyclerView, or its layout manager is not a
            // LinearLayoutManager, showRemove is not flipped, but the toggle text below is still
            // set from its current value.
            recyclerView?.let { list ->
                val it = list.layoutManager as? LinearLayoutManager ?: return@let
                showRemove = !showRemove

                for (i in 0..it.childCount) {
                    (it.getChildAt(i) as? AccountItemView)?.let { view ->
                        // Grab data associated with view
                        list.getChildViewHolder(view).let {
                            val pos = it.bindingAdapterPosition
                            // Rows with no adapter position are skipped.
                            if (pos == RecyclerView.NO_POSITION) {
                                return@let
                            }
                            // Don't change add account button view
                            val isAccountItem = accounts[pos] is AccountItem &&
                                    (accounts[pos] as AccountItem).isCurrent
                                    || accounts[pos] is AddAccountItem
                            // The current-account row and the add-account row always keep the
                            // button hidden; every other account row shows it only while
                            // showRemove is true.
                            if (showRemove && !isAccountItem) {
                                // Set view to remove view
                                view.showRemoveButton(true, true)
                            } else {
                                // Set view back to init state
                                view.showRemoveButton(false, true)
                            }
                        }
                    }
                }
            }
        }
        tvEditModeToggle.text = if (adapter.showRemove) {
            resources.getString(R.string.sp_switch_account_cancel_edit_mode)
        } else {
            resources.getString(R.string.sp_switch_account_remove_from_list)
        }
    }

    private fun trackAccountListView() {
        if (accountsLoaded && !trackingSent) {
            val accounts = adapter.countAccountItems()
            val smtt = AppUtils.getSmttFromIntent(activity.intent)
            val tracker = trackingSession.biTracker
            // The first view sent in the tracking session reports isFirstView true. After that the
            // session flag is false, so later sends report the second flag as true instead.
            val isFirstView = trackingSession.isFirstView
            val viewCommon = ViewCommon(isFirstView, !isFirstView, tracker.pageId, smtt)
            val extInfo = JsonObject().apply {
                addProperty("account_cnt", accounts)
            }
            tracker.sendView("switch_account", viewCommon, extInfo)
            trackingSession.isFirstView = false

            trackingSent = true
        }
    }

    private fun onAccountSelected(account: AccountItem) {
        // The click is tracked before any session check, so it is sent even when no login data
        // exists.
        trackingSession.biTracker.sendClick("account", data = JsonObject().apply {
            addProperty("target_user_id", account.userId)
        }, pageType = "switch_account")
        presenter.run {

            // Get persisted login data
            userLoginStore.getUserLoginData(account.userId)?.let { loginData ->

                // Session related validation
                val overSwitchAccountsDuration = System.currentTimeMillis() - loginData.lastLogin > settingConfigStore.switchAccountsExpiryInMillis
                if (overSwitchAccountsDuration) {
                    // Too long without switching between accounts.
                    userLoginStore.invalidate(account.userId)
                }

                // Logged Out
                if (loginData.token.isNullOrBlank() || overSwitchAccountsDuration) {
                    navigateToLogin(account.userId)
                } else {
                    // Account might be banned, try request last session token for related userid
                    // to check if account is banned or not.
                    data.progress.showWithMessage(null)
                    // The stored token and contact fields are sent along with the current login
                    // token from the tcp AppUtils, or an empty string when that token is null.
                    VcodeLoginRequest2(
                            account.userId,
                            loginData.token ?: "",
                            loginData.username,
                            loginData.phoneNumber,
                            loginData.email,
                            com.dalveren.app.apm.network.tcp.AppUtils.getLoginToken() ?: "").apply {
                        register()
                        send()
                    }
                }
            }
        }

    }

    private fun onRemoveAccount(account: AccountItem) {
        trackingSession.removeAccountTracking.tracker.sendImpressionWithData(
                Info.InfoBuilder.builder().withPageType("switch_account")
                        .withPageSection("remove_account_popup"),
                listOf(JsonObject().apply {
                    addProperty("target_user_id", account.userId)
                }))
        // Nothing is removed at this point; removal starts only from
        // RemoveAccountDialogListener.onConfirm.
        AppUtils.showDialogByResIds(context,
                R.string.sp_switch_account_remove_dialog_msg,
                R.string.sp_switch_account_remove_dialog_cancel_btn,
                R.string.sp_switch_account_remove_dialog_confirm_btn,
                RemoveAccountDialogListener(this, account))
    }

    private fun onAddAccount() {
        trackingSession.biTracker.sendClick("add_account", pageType = "switch_account")
        presenter.run {
            // The limit is checked against every stored login, not the rows on screen. For
            // example, with switchAccountsMax 3 and 3 stored logins, the max-account popup is
            // shown instead of the login page.
            if (userLoginStore.getAll().size >= settingConfigStore.switchAccountsMax) {
                data.trackingSession.popupTracking.tracker.sendImpression(
                        Info.InfoBuilder.builder().withPageType("switch_account")
                                .withPageSection("max_account_popup"))
                AppUtils.createDialogFromResIdsWithListener(data.context, 0,
                        R.string.sp_error_message_max_switch_accounts, 0,
                        R.string.sp_label_ok, MaxAccountDialogListener(data)).show()
            } else {
                this.navigator.navigate("n/LOGIN_PAGE", LoginPageData(null, true, "switch_account", null))
            }
        }
    }
}
