package com.dalveren.pluginaccount.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.phonenumber.MallUrls
import com.dalveren.phonenumber.PhoneNumberFormatter

// The environment whose name matches the app's environment, LIVE when none does
object PhoneNumberConfig : PhoneNumberFormatter(
        MallUrls.getMallUrl((CountryCodes.Environment.values().firstOrNull {
            /**
             * Exact, case-sensitive string match. Any other value falls back to LIVE.
             */
            AccountFeatureProvider.getInstance().mainComponent.applicationProvider.getData().appEnvironment == it.value
        } ?: CountryCodes.Environment.LIVE).id, AccountFeatureProvider.getInstance().mainComponent.applicationProvider.getData().appCountry),
        AccountFeatureProvider.getInstance().mainComponent.applicationProvider.getData().isInternalBuild) {
    // Read once, when the object is first used. Both phone number listeners publish to this bus.
    val eventBus = AccountFeatureProvider.getInstance().mainComponent.eventManager

    /** Hides the soft keyboard shown for the view's window; flags go to hideSoftInputFromWindow. */
    fun hideKeyboard(context: Context, view: View, flags: Int) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        imm.hideSoftInputFromWindow(view.windowToken, flags)
    }
}
