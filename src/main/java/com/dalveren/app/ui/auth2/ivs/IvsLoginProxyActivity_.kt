/*
 * Subclass of IvsLoginBaseActivity that copies launch extras into its fields and handles the
 * verification screen's result. readIntentExtras runs before super.onCreate, so ivsToken is set
 * when the base class builds its navigation parameters. It runs again on setIntent, so a new
 * intent refreshes the fields. For request code 1021, onActivityResult parses the returned data
 * and always ends in finishWithResult.
 */
package com.dalveren.app.ui.auth2.ivs

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.react.protocol.IvsHomeResponseData
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.web.WebRegister

class IvsLoginProxyActivity_ : IvsLoginBaseActivity(), org.androidannotations.api.view.HasViews {

    val viewHelper: org.androidannotations.api.view.OnViewChangedNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier()

    public override fun onCreate(bundle: Bundle?) {
        // viewHelper is the current notifier only while super.onCreate runs, and the previous
        // notifier is restored afterward.
        val previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper)
        readIntentExtras()
        super.onCreate(bundle)
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper)
    }

    /**
     * Each setContentView overload notifies viewHelper only after the superclass has set the
     * content.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewHelper.notifyViewChanged(this)
    }

    /**
     * The cast to T is unchecked, so a view of another type fails only where the caller uses it.
     */
    override fun <T : View?> internalFindViewById(hasViews: Int): T? = findViewById<View>(hasViews) as T?

    override fun setIntent(newIntent: Intent?) {
        // The new intent's extras overwrite only the keys they contain.
        super.setIntent(newIntent)
        readIntentExtras()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        viewHelper.notifyViewChanged(this)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1021 -> {
                // Missing data or extras give an empty Bundle, so extra is null rather than
                // throwing here.
                val extra = (data?.extras ?: Bundle()).getString("popData")
                // Only RESULT_OK (-1) tries to parse; any other result code goes straight to
                // finishWithResult(null).
                if (resultCode == -1) {
                    try {
                        // The JSON is parsed in two layers: first the outer PopData, then its data
                        // string as IvsHomeResponseData. A failure in either step is logged and
                        // falls through to the null result.
                        val resultData = WebRegister.GSON.fromJson(extra, PopData::class.java)
                        val popData = PopData::class.java.cast(resultData)
                        val ivsHomeResponseData = WebRegister.GSON.fromJson(popData.data, IvsHomeResponseData::class.java)
                        finishWithResult(ivsHomeResponseData)
                        // Returning here keeps finishWithResult(null) below from running a second
                        // time.
                        return
                    } catch (e: Exception) {
                        Logger2.d(e)
                    }
                }
                finishWithResult(null)
            }
        }
    }

    /**
     * A key is read only when present, so absent keys keep the defaults (0 and empty strings). A
     * present string key with a null value stores null.
     */
    private fun readIntentExtras() {
        val extras_ = intent.extras
        if (extras_ != null) {
            if (extras_.containsKey("loginMethod")) {
                loginMethod = extras_.getInt("loginMethod")
            }
            if (extras_.containsKey("ivsFlowNo")) {
                ivsFlowNo = extras_.getString("ivsFlowNo")
            }
            if (extras_.containsKey("ivsToken")) {
                ivsToken = extras_.getString("ivsToken")
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
