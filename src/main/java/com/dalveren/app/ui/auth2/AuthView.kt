package com.dalveren.app.ui.auth2

import android.app.Activity
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.util.Navigator

/**
 * Screen contract for auth flows. Dialog callbacks use activity, getFromSource and
 * onDialogDismissed from it.
 */
interface AuthView : AuthFlowCallbacks {

    val progress: LoadingOverlay

    fun setInputEnabled(input: String?, enable: Boolean)

    fun setTitle(title: String)

    fun showErrorResId(resid: Int)

    fun showToast(message: String?)

    fun showLoading(message: String?, blockBackKey: Boolean)

    fun showLoading()

    fun showMessage(message: String?)

    val activity: Activity

    fun getPageType(): String

    /**
     * Called by the reload dialog callbacks only when they were built with shouldRefresh true.
     */
    fun onDialogDismissed()

    fun showConfirmDialog(title: String, callback: DialogCallback)

    fun showKeyboard()

    fun hideKeyboard()

    fun hideLoading()

    val navigator: Navigator

    fun showSnackbar(actionText: String?, actionUrlPresent: Boolean?, actionUrl: String?, actionTitle: String?)
}
