/*
 * Decides whether a consent dialog must be shown before continuing, and shows it. showPdpaPopup
 * either builds a non-cancelable dialog with a styled, clickable link in its body and hands the
 * callback to PdpaDialogCallback, or calls the callback straight away. The decision combines a
 * region check with a feature toggle. The companion keeps process-wide flags, which resetFlags and
 * onPdpaHandled change, and a marketing URL chosen by language.
 */
package com.dalveren.app.ui.auth2

import android.app.Activity
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.SetPdpaInteractor
import com.dalveren.app.ui.auth2.regional.RegionalCodes
import com.dalveren.app.util.ClickSpanFormatter
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog

class PdpaPopupHelper(private val featureToggleManager: FeatureToggleManager, val pdpaInteractor: SetPdpaInteractor) {

    companion object PdpaFlags {
        const val PROMPT_SHOW_TOGGLE_ID = "e911cee6041eb93e3a6e4fc719ce64247ba694e099b6e379f0b348785e14f070"
        /**
         * Held in the companion, so these flags are shared by every instance for the life of the
         * process.
         */
        var promptEnabled = true
        var promptDismissed = false

        /**
         * Computed once, when the companion is first initialised, from the device language at that
         * moment; any language other than "th" gets the English page.
         */
        val marketingUrl = when (ShopeeApplication.get().component.deviceStore().getLanguage()) {
            "en" -> "https://shop-th.example/m/marketing-activities-EN"
            "th" -> "https://shop-th.example/m/marketing-activities"
            else -> "https://shop-th.example/m/marketing-activities-EN"
        }

        init {
            promptEnabled = when (ShopeeApplication.get().component.deviceStore().getLanguage()) {
                "en" -> true
                "th" -> true
                else -> true
            }
        }

        /**
         * Returns both flags to their declared starting values, undoing onPdpaHandled.
         */
        fun resetFlags() {
            promptEnabled = true
            promptDismissed = false
        }

        /** Marks the PDPA popup as handled once its consent or account-time call has run. */
        @JvmStatic
        fun onPdpaHandled() {
            promptDismissed = true
        }
    }

    /**
     * The callback either runs immediately when no popup is needed, or is handed to
     * PdpaDialogCallback along with the dialog.
     */
    fun showPdpaPopup(activity: Activity, callback: () -> Unit) {
        if (shouldShowPdpa()) {
            // Inflated with a null parent, so the layout root's own layout params are not applied;
            // the dialog's custom view hosts it.
            val view = activity.layoutInflater.inflate(R.layout.dialog_th_pdpa, null)
            val formatter = com.amulyakhare.textie.f(activity,
                    activity.resources.getString(R.string.sp_th_pdpa_popup_content2))
            val linkSpan = formatter.c(R.string.sp_th_pdpa_popup_content_market_link).b()
            linkSpan.c = AppKitTools.getColor(R.color.component_blue2)
            val clickFormat = linkSpan.a as com.amulyakhare.textie.d.b
            // Link clicks are sent through ClickSpanFormatter to an ActivityClickListener bound to
            // this activity.
            clickFormat.e = ClickSpanFormatter(ActivityClickListener(activity))
            clickFormat.a()
            // The formatted text goes into the pdpa_section2 view only after the link styling
            // above has been set up.
            formatter.g(view.findViewById<TextView>(R.id.pdpa_section2))


            with(MaterialDialog.Builder(activity)) {
                title(R.string.sp_th_pdpa_popup_title)
                customView(view, false)
                titleColor = AppKitTools.getColor(R.color.white)
                positiveColor(AppKitTools.getColor(R.color.black87))
                neutralColor(AppKitTools.getColor(R.color.primary))
                positiveText(R.string.sp_th_pdpa_popup_accept)
                neutralText(R.string.sp_th_pdpa_popup_decline)
                // Neither the back button nor an outside touch dismisses the dialog, so the user
                // has to pick one of its buttons.
                cancelable = false
                canceledOnTouchOutside = false
                this.callback = PdpaDialogCallback(callback)
                show()
            }
        } else {
            callback()
        }
    }

    /**
     * Both checks must pass; because of &&, the toggle lookup is skipped when the region check
     * fails.
     */
    fun shouldShowPdpa(): Boolean {
        return RegionalCodes.thRegionCodes.contains("AR") &&
                featureToggleManager.isEnabledWithDefault(PdpaFlags.PROMPT_SHOW_TOGGLE_ID, null)
    }
}
