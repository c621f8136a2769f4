/*
 * Extends the reset-password activity with intent parsing, view-change notification and handling
 * of results from a react page. onCreate installs this instance's notifier, copies the extras into
 * the parent's fields, runs the parent's creation (which builds the view), and then restores the
 * previous notifier. Each setContentView overload notifies the view-change listeners after the
 * content changes. A result for request 1021 is decoded as PopData and passed to the flow stored
 * on the view.
 */
package com.dalveren.app.ui.auth2.password.reset

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dalveren.pluginaccount.react.protocol.PopData
import com.dalveren.navigator.JsonConfig
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class ResetPasswordActivity_ : ResetPasswordActivity(), HasViews {

    val androidAnnotationsHelper: OnViewChangedNotifier = OnViewChangedNotifier()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Only keys that are present overwrite a field, so a missing key keeps the current value. No
     * extras at all leaves every field untouched.
     */
    fun readIntentExtras() {
        val extras = intent.extras ?: return
        if (extras.containsKey("accountInfo")) {
            accountInfo = extras.getString("accountInfo")
        }
        if (extras.containsKey("isBindingOngoing")) {
            isBindingOngoing = extras.getSerializable("isBindingOngoing") as Boolean?
        }
        if (extras.containsKey("isSwitchAccountOngoing")) {
            isSwitchAccountOngoing = extras.getSerializable("isSwitchAccountOngoing") as Boolean?
        }
        if (extras.containsKey("fromSource")) {
            fromSource = extras.getString("fromSource")
        }
    }

    override fun <T : View> internalFindViewById(i: Int): T {
        return findViewById(i)
    }

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        if (i == 1021) {
            // A null intent falls back to an empty bundle, so popData is then null and nothing is
            // handed on.
            val popData = (intent?.extras ?: Bundle.EMPTY).getString("popData")
            if (i2 == RESULT_OK && popData != null) {
                val view = resetPasswordView
                // hand the data returned by the react page to the running flow
                runCatching {
                    val data = JsonConfig.gson.fromJson(popData, PopData::class.java)
                    view.flow?.handlePopData(data?.data)
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Extras are read before super.onCreate so onCreateContent sees them. The previous notifier is
        // restored afterwards.
        val previousHelper = OnViewChangedNotifier.replaceNotifier(androidAnnotationsHelper)
        readIntentExtras()
        super.onCreate(bundle)
        OnViewChangedNotifier.replaceNotifier(previousHelper)
    }

    override fun setContentView(i: Int) {
        super.setContentView(i)
        androidAnnotationsHelper.notifyViewChanged(this)
    }

    /**
     * Re-reads the extras so the fields follow the new intent. The already built view keeps the
     * values it was constructed with.
     */
    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        readIntentExtras()
    }

    override fun setContentView(view: View?, layoutParams: ViewGroup.LayoutParams?) {
        super.setContentView(view, layoutParams)
        androidAnnotationsHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        androidAnnotationsHelper.notifyViewChanged(this)
    }
}
