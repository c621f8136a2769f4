/*
 * Drives the about screen's content. It injects its dependencies from the host's SettingComponent,
 * inflates the layout, shows a combined version string and handles the version row. When the
 * feature toggle allows it, onAttach checks for an in-app update and stores the answer in
 * updateAvailable. A later click either asks for the update type on a background executor and
 * starts an immediate or flexible update, or shows a latest-version dialog. Clicks, the dialog's
 * OK button and the page view are logged as tracking events, while eventHandler follows the
 * attach, detach and destroy calls.
 */
package com.dalveren.app.ui.setting.about

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor
import com.dalveren.app.inappupdate.GetInAppUpdateTypeInteractor
import com.dalveren.app.inappupdate.InAppUpdateUtils
import com.dalveren.app.inappupdate.UpdateTypeDispatcher
import com.dalveren.app.inappupdate.impl.InAppManualUpdate
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.ui.base.ActivityLifecycleTracker
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.filepreview.checkUpdateAvailableWithDefaults
import com.dalveren.inappupdate.InAppUpdate
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.materialdialogs.MaterialDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.about_view.view.appVersionTextView
import kotlinx.coroutines.Dispatchers
import org.androidannotations.api.BackgroundExecutor

open class AboutView(context: Context) : LinearLayout(context, null, 0), DestroyableController {

    @Inject
    lateinit var cleanTemporaryFilesInteractor: CleanTemporaryFilesInteractor

    @Inject
    lateinit var inAppUpdateStore: InAppUpdateStore

    @Inject
    lateinit var getInAppUpdateTypeInteractor: GetInAppUpdateTypeInteractor

    @Inject
    lateinit var mActivityTracker: ActivityLifecycleTracker

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var shopeeInAppManualUpdate: InAppManualUpdate

    @Inject
    lateinit var featureToggleManager: FeatureToggleManager

    /**
     * Built from this view; its UI registration follows onAttach and onDetach, and onDestroy
     * unregisters it fully.
     */
    private val eventHandler: EventHandler = ActionBarInfoHandler(this)

    @Inject
    lateinit var navigator: Navigator
    /**
     * Stays false until the update check in onAttach reports back, so a click before that, or with
     * in-app update switched off, shows the latest-version popup.
     */
    private var updateAvailable = false

    /**
     * The context must be a ValueProvider whose value is a SettingComponent, as AboutActivity is;
     * otherwise these casts throw.
     */
    init {
        ((context as ValueProvider<*>).get() as SettingComponent).injectAboutView(this)
        LayoutInflater.from(context).inflate(R.layout.about_view, this)
        appVersionTextView.text = getUserReadableVersionName()
    }

    private fun getUserReadableVersionName(): String {
        val reactStore = ReactApplication
            .get()
            ?.component
            ?.reactStore
        val reactVersion = reactStore
            ?.manifest
            ?.version
        // Example: app version 3.1 with a React manifest version 42 gives v3.1.42. With no React
        // store or no manifest version, the suffix is dropped and the result is v3.1.
        return "v" + AppUtils.getAppVersion() + (reactVersion?.let { ".$it" } ?: "")
    }

    fun onVersionUpdateClicked() {
        // The update type is looked up on BackgroundExecutor with no delay; the callback hands it
        // to handleUpdateType, which starts the update with a Main dispatcher.
        if (updateAvailable) {
            val callback = object : GetInAppUpdateTypeInteractor.InAppUpdateTypeCallback {
                override fun onUpdateType(updateType: UpdateType) {
                    handleUpdateType(this@AboutView, updateType)
                }
            }
            BackgroundExecutor.execute(
                UpdateTypeDispatcher(getInAppUpdateTypeInteractor, callback),
                0L
            )
        } else {
            // No update is known, so a dialog states that the current version is the latest.
            val activity = context as Activity
            val versionName = getUserReadableVersionName()
            showVersionPopup(activity, versionName)
        }

        // The click is logged in both branches, after the update lookup or the dialog has been
        // started.
        val jsonObject = JsonObject()
        UserActionV3.create(
            TrackingEvent(
                Info.click(
                    Info.InfoBuilder.builder()
                        .withPageSection("version_checking")
                        .withPageType("setting_about_page")
                        .withTargetType("checking_button"),
                    jsonObject
                )
            )
        ).log()
    }

    override fun onAttach() {
        eventHandler.registerUI()
        // With the toggle off, the version row is hidden, and neither the update check nor the
        // page view event runs.
        if (!InAppUpdateUtils.isInAppUpdateEnabled(featureToggleManager)) {
            findViewById<LinearLayout>(R.id.versionUpdateTextView).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.versionUpdateTextView).visibility = View.VISIBLE
            shopeeInAppManualUpdate.checkUpdateAvailableWithDefaults(object : InAppUpdate.UpdateAvailableCallback {
                override fun onUpdateAvailable(availability: Boolean) {
                    // Records the answer for onVersionUpdateClicked. Each answer resets the badge,
                    // sets its text (empty if the badge has no context) and shows it only when an
                    // update is available.
                    updateAvailable = availability
                    val newUpdateBadgeView = findViewById<BadgeView>(R.id.newUpdateBadgeView)
                    newUpdateBadgeView.reset()
                    newUpdateBadgeView.setNewText(newUpdateBadgeView.context?.getString(R.string.sp_new) ?: "")
                    newUpdateBadgeView.show(availability)
                }
            })
            UserActionV3.create(
                TrackingEvent(
                    Info.view(
                        Info.InfoBuilder.builder().withPageType("setting_about_page"),
                        ViewCommon(false, false, "", ""),
                        JsonObject()
                    )
                )
            ).log()
        }
    }

    override fun onDetach() {
        // Pairs with registerUI in onAttach; onDestroy later removes the handler entirely.
        eventHandler.unregisterUI()
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    private fun showVersionPopup(activity: Activity, versionName: String) {
        val callback = VersionPopupCallback()
        val view = activity.layoutInflater
            .inflate(R.layout.dialog_in_app_update, null)

        // Reuses the in-app update dialog layout as a latest-version notice. The release title is
        // made invisible, so it keeps its space, while the release content is removed from the
        // layout.
        with(view) {
            findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_shopee_dialog_force_update)
            findViewById<AppCompatTextView>(R.id.titleTv).setText(R.string.sp_in_app_update_this_is_latest_version)
            findViewById<AppCompatTextView>(R.id.versionTv).text = versionName
            findViewById<AppCompatTextView>(R.id.inThisReleaseTitleTv).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.inThisReleaseContentTv).visibility = View.GONE
        }

        // The OK button only logs a tracking event through VersionPopupCallback; autoDismiss
        // closes the dialog after the press.
        with(MaterialDialog.Builder(activity)) {
            customView(view, false)
            positiveColor(AppKitTools.getColor(R.color.primary))
            positiveText(R.string.sp_label_ok)
            this.callback = callback
            autoDismiss = true
            show()
        }
    }

    /**
     * Logs a click on the popup's OK button; it holds no reference to the view or activity.
     */
    class VersionPopupCallback : MaterialDialog.MaterialDialogCallback() {
        override fun onPositive(materialDialog: MaterialDialog?) {
            val jsonObject = JsonObject()
            UserActionV3.create(
                TrackingEvent(
                    Info.click(
                        Info.InfoBuilder.builder()
                            .withPageSection("version_update_popup")
                            .withPageType("setting_about_page")
                            .withTargetType("ok_button"),
                        jsonObject
                    )
                )
            ).log()
        }
    }

    companion object {
        /**
         * Starts an immediate or a flexible in-app update depending on the [UpdateType].
         */
        fun handleUpdateType(activity: AboutView, updateType: UpdateType) {
            // FORCE pairs the immediate flow with UpdateResultCallback, which can finish the
            // activity or call this method again. The two optional types use a flexible flow whose
            // callback only shows a toast on failure. Any other type does nothing.
            when (updateType) {
                UpdateType.FORCE -> {
                    activity.shopeeInAppManualUpdate.start(
                        InAppUpdateType.IMMEDIATE,
                        UpdateResultCallback(activity, updateType),
                        Dispatchers.Main
                    )
                }
                UpdateType.OPTIONAL_SUPPORT,
                UpdateType.OPTIONAL_LOW_CPU -> {
                    activity.shopeeInAppManualUpdate.start(
                        InAppUpdateType.FLEXIBLE,
                        ManualUpdateResultCallback(),
                        Dispatchers.Main
                    )
                }
                else -> Unit
            }
        }
    }
}
