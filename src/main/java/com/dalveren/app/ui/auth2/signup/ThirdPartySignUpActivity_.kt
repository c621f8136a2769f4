/*
 * Sets up the third-party sign-up activity on top of SignUpConstants. It reads registerType,
 * result and fromSource from the intent extras and swaps in its own OnViewChangedNotifier while it
 * is created. Every setContentView variant notifies view-changed listeners, and a picked profile
 * image is passed to the third-party view's presenter.
 */
package com.dalveren.app.ui.auth2.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class ThirdPartySignUpActivity_ : SignUpConstants(), HasViews {
    public val viewChangeNotifier = OnViewChangedNotifier()

    /**
     * Extras are read before super.onCreate, so the fields are set when the base class builds its
     * views. Listeners that register during creation attach to this activity's notifier, and the
     * previous notifier is restored afterwards.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangeNotifier)
        readExtras()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Listeners are told about the change only after the layout exists, so their view lookups
        // can succeed.
        viewChangeNotifier.notifyViewChanged(this)
    }

    /**
     * A new intent replaces the stored fields, but only for the keys it contains.
     */
    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        readExtras()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4 is the request code used when picking the profile image
        if (requestCode == 4 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            val list = data.getStringArrayListExtra("add_product_image_uri_list")
            if (list != null && !list.isEmpty()) {
                // Only the first URI in the list is used. An empty or missing list is ignored.
                val path = list[0]
                thirdPartyView?.presenter?.applyInput(path)
            }
        }
    }

    /**
     * A missing key leaves the current field value in place instead of resetting it.
     */
    fun readExtras() {
        val args = intent.extras
        if (args != null) {
            if (args.containsKey("thirdPartAppType")) {
                registerType = args.getInt("thirdPartAppType")
            }
            if (args.containsKey("data")) {
                result = args.getSerializable("data")
            }
            if (args.containsKey("fromSource")) {
                fromSource = args.getString("fromSource")
            }
        }
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        viewChangeNotifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        viewChangeNotifier.notifyViewChanged(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
