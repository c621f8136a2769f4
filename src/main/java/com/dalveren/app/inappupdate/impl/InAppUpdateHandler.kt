/*
 * Fits the shared in-app update flow of InAppUpdateImpl to this app through its override hooks. It
 * decides whether a version check may run, picks and shows the confirmation UI for each update
 * type, shows toasts and the install snackbar, and logs a tracking event for almost every
 * impression and click. Each UI path ends by invoking the onSuccess or onCancel callback it was
 * handed. State shared across methods is the store's cancel count and config, the useSnackbarPopup
 * switch, and the mutable pageType field, which is read when each event is built.
 */
package com.dalveren.app.inappupdate.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.JsonObject
import com.dalveren.ar.BuildConfig
import com.dalveren.ar.R
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.base.ActivityLifecycleTracker
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.setting.about.AboutActivity
import com.dalveren.app.util.deeplink.DeepLinkOpener
import com.dalveren.design.snackbar.SnackbarRequest
import com.dalveren.inappupdate.InAppUpdate
import com.dalveren.inappupdate.InAppUpdateImpl
import com.dalveren.inappupdate.model.ActivityResult
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.materialdialogs.MaterialDialog
import kotlinx.coroutines.delay

/**
 * useSnackbarPopup turns off the cancel-threshold dialog choice (see showDownloadDialog and
 * isCancelTimeThresholdCrossed). activityTracker supplies the resumed activity for install-time
 * UI. pageType is a public mutable field, exposed to Java as a plain field, so the page being
 * shown can change after construction.
 */
open class InAppUpdateHandler(
    activity: Activity,
    private val inAppUpdateStore: InAppUpdateStore,
    currentVersion: Version,
    private val useSnackbarPopup: Boolean,
    private val activityTracker: ActivityLifecycleTracker,
    @JvmField var pageType: String,
) : InAppUpdateImpl(activity, inAppUpdateStore, currentVersion), InAppUpdate {

    /**
     * All three must hold: the build flavor is the play flavor, DeepLinkOpener reports a market
     * app, and the device runs API 21 (Lollipop) or later. Any false one skips the version check.
     */
    override fun shouldCheckVersion(): Boolean {
        return BuildConfig.FLAVOR == INSTALL_TYPE_PLAY && DeepLinkOpener.isMarketAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    override fun onUpdateStarted(updateType: InAppUpdateType) {
        // Logs one impression per update start; the two branches differ in target type, and only
        // the flexible one can carry the cancel count.
        when (updateType) {
            InAppUpdateType.IMMEDIATE -> {
                UserActionV3.create(
                    TrackingEvent(
                        Info.impression(
                            Info.InfoBuilder.builder()
                                .withPageType(DYNAMIC_PAGE).withTargetType(IMMEDIATE_IMPRESSION_PAGE),
                            listOf(JsonObject().apply { addProperty(PAGE_TYPE, pageType) }),
                        )
                    )
                ).log()
            }

            InAppUpdateType.FLEXIBLE -> {
                UserActionV3.create(
                    TrackingEvent(
                        Info.impression(
                            Info.InfoBuilder.builder()
                                .withPageType(DYNAMIC_PAGE).withTargetType(FLEXIBLE_IMPRESSION_PAGE),
                            listOf(JsonObject().apply { addProperty(PAGE_TYPE, pageType) }.also {
                                // cancel_count is added only when the store returns a value; with
                                // none, the JSON holds page_type alone.
                                val cancelCount = inAppUpdateStore.cancelCount()
                                if (cancelCount != null) {
                                    it.addProperty(CANCEL_COUNT, cancelCount)
                                }
                            }),
                        )
                    )
                ).log()
            }
        }
    }

    /**
     * Chooses the UI by whether the download is already confirmed and by update type; every button
     * or action handler here ends in exactly one of onSuccess or onCancel.
     */
    override fun showDownloadDialog(
        activity: Activity,
        inAppUpdateType: InAppUpdateType,
        isDownloadConfirmed: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
    ) {
        // With the download already confirmed, a flexible update proceeds at once with no UI,
        // while an immediate one still shows a plain text dialog.
        if (isDownloadConfirmed) {
            when (inAppUpdateType) {
                InAppUpdateType.FLEXIBLE -> onSuccess.invoke()
                InAppUpdateType.IMMEDIATE -> {
                    val callback = object : MaterialDialog.MaterialDialogCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            dialog.dismiss()
                            // Reads the handler's pageType at click time, not when the dialog was
                            // built, so a reassignment in between shows up in the logged event.
                            val pageType = pageType
                            UserActionV3.create(
                                TrackingEvent(
                                    Info.click(
                                        Info.InfoBuilder.builder()
                                            .withPageSection(IMMEDIATE_DOWNLOAD_CONFIRM_SECTION)
                                            .withPageType(DYNAMIC_PAGE).withTargetType(UPDATE),
                                        JsonObject().apply { addProperty(PAGE_TYPE, pageType) },
                                    )
                                )
                            ).log()
                            onSuccess.invoke()
                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            dialog.dismiss()
                            val pageType = pageType
                            UserActionV3.create(
                                TrackingEvent(
                                    Info.click(
                                        Info.InfoBuilder.builder()
                                            .withPageSection(IMMEDIATE_DOWNLOAD_CONFIRM_SECTION)
                                            .withPageType(DYNAMIC_PAGE).withTargetType(CANCEL),
                                        JsonObject().apply { addProperty(PAGE_TYPE, pageType) },
                                    )
                                )
                            ).log()
                            onCancel.invoke()
                        }
                    }
                    with(MaterialDialog.Builder(activity))
                    {
                        content(activity.getText(R.string.sp_in_app_update_immediate_dialog_content))
                        positiveText = context.getText(R.string.sp_in_app_update_btn)
                        negativeText = context.getText(R.string.sp_in_app_update_immediate_dialog_negative_btn)
                        this.callback = callback
                        // Not cancelable, so back presses and outside taps don't close it; a
                        // button, and with it the callback, decides the outcome.
                        cancelable = false
                        show()
                    }
                    // The impression is logged right after show() and reuses the popup section
                    // value as its target type.
                    UserActionV3.create(
                        TrackingEvent(
                            Info.impression(
                                Info.InfoBuilder.builder()
                                    .withPageType(DYNAMIC_PAGE).withTargetType(IMMEDIATE_DOWNLOAD_CONFIRM_SECTION),
                                listOf(JsonObject().apply { addProperty(PAGE_TYPE, pageType) }),
                            )
                        )
                    ).log()
                }
            }
        } else {
            // Used only on the unconfirmed path; for example, a full version of 3.12.0 becomes
            // "V3.12.0" in the dialog's version line.
            val versionString = StringBuilder().append('V').append(AppUtils.getFullVersion()).toString()
            when (inAppUpdateType) {
                InAppUpdateType.FLEXIBLE -> {
                    // The snackbar replaces the dialog only when snackbar mode is off, a config
                    // exists and the stored cancel count is strictly above the configured
                    // threshold. With a threshold of 2, a count of 3 shows the snackbar while a
                    // count of 2 still shows the dialog; a null config always means the dialog.
                    val isExceedThreshold = if (!useSnackbarPopup) {
                        val config: InAppUpdateConfig? = inAppUpdateStore.config
                        config != null && inAppUpdateStore.cancelCount() > config.userAcceptanceConfig.cancelCountThreshold
                    } else {
                        false
                    }
                    if (isExceedThreshold) {
                        // Only the Home and About screens keep the handler's page type; any other
                        // activity is logged as "unknown", both in the update listener and in the
                        // impression below.
                        val pageType =
                            if (activity is HomeActivity || activity is AboutActivity) this.pageType else UNKNOWN_PAGE
                        // Anchored to the activity's content view and shown for 5000 ms; the
                        // update action gets onSuccess and FlexibleDismissListener gets onCancel.
                        SnackbarRequest(activity.getString(R.string.sp_in_app_update_available_msg), activity.findViewById(android.R.id.content)).apply {
                            durationMillis = DURATION
                            actionText = activity.getString(R.string.sp_in_app_update_btn)
                            secondaryAction = UpdateSnackbarListener(pageType, onSuccess)
                            dismissable = true
                            listener = FlexibleDismissListener(onCancel)
                        }.show()
                        UserActionV3.create(
                            TrackingEvent(
                                Info.impression(
                                    Info.InfoBuilder.builder()
                                        .withPageType(DYNAMIC_PAGE).withTargetType(FLEXIBLE_SNACKBAR_SECTION),
                                    listOf(JsonObject().apply { addProperty(PAGE_TYPE, pageType) }),
                                )
                            )
                        ).log()
                    } else {
                        val callback = object : MaterialDialog.MaterialDialogCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                dialog.dismiss()
                                // The positive click logs the stored count unchanged, since
                                // pressing update is not a cancel.
                                val cancelCount = inAppUpdateStore.cancelCount()
                                // The section's page type is the handler's value only when it
                                // equals the settings-about page, otherwise the dynamic constant;
                                // the raw pageType is still sent below as the page_type property.
                                val pageType = if (this@InAppUpdateHandler.pageType == SETTING_ABOUT_PAGE) this@InAppUpdateHandler.pageType else DYNAMIC_PAGE
                                UserActionV3.create(
                                    TrackingEvent(
                                        Info.click(
                                            Info.InfoBuilder.builder()
                                                .withPageSection(FLEXIBLE_CONFIRM_SECTION)
                                                .withPageType(pageType).withTargetType(UPDATE),
                                            JsonObject().apply {
                                                addProperty(CANCEL_COUNT, cancelCount)
                                                addProperty(PAGE_TYPE, this@InAppUpdateHandler.pageType)
                                            },
                                        )
                                    )
                                ).log()
                                onSuccess.invoke()
                            }

                            override fun onNegative(dialog: MaterialDialog) {
                                dialog.dismiss()
                                // Adds one to the stored count so the event includes this press;
                                // the store is not written here. A stored count of 2 is logged as
                                // 3.
                                val cancelCount = inAppUpdateStore.cancelCount() + 1
                                val pageType = if (this@InAppUpdateHandler.pageType == SETTING_ABOUT_PAGE) this@InAppUpdateHandler.pageType else DYNAMIC_PAGE
                                UserActionV3.create(
                                    TrackingEvent(
                                        Info.click(
                                            Info.InfoBuilder.builder()
                                                .withPageSection(FLEXIBLE_CONFIRM_SECTION)
                                                .withPageType(pageType).withTargetType(CANCEL),
                                            JsonObject().apply {
                                                addProperty(CANCEL_COUNT, cancelCount)
                                                addProperty(PAGE_TYPE, this@InAppUpdateHandler.pageType)
                                            },
                                        )
                                    )
                                ).log()
                                onCancel.invoke()
                            }
                        }
                        // Inflated without a parent; the immediate dialog below uses the same
                        // layout, icon and title strings, and only its buttons differ.
                        val view = activity.layoutInflater.inflate(R.layout.dialog_in_app_update, null)
                        with(view) {
                            findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_shopee_dialog_force_update)
                            findViewById<AppCompatTextView>(R.id.titleTv).setText(R.string.sp_in_app_update_immediate_dialog_title)
                            findViewById<AppCompatTextView>(R.id.versionTv).text = versionString
                            findViewById<AppCompatTextView>(R.id.inThisReleaseTitleTv).setText(R.string.sp_in_app_update_in_this_release_title)
                            findViewById<AppCompatTextView>(R.id.inThisReleaseContentTv).setText(R.string.sp_in_app_update_in_this_release_content)
                            with(MaterialDialog.Builder(activity)) {
                                customView(view, false)
                                positiveText = context.getText(R.string.sp_in_app_update_btn)
                                // The flexible dialog offers a negative button, which logs a
                                // cancel click and then calls onCancel.
                                negativeText = context.getText(R.string.sp_in_app_update_flexible_dialog_negative_btn)
                                this.callback = callback
                                cancelable = false
                                show()
                            }
                        }
                        // Here pageType is the handler field, not the Home/About-filtered value
                        // used in the snackbar branch.
                        UserActionV3.create(
                            TrackingEvent(
                                Info.impression(
                                    Info.InfoBuilder.builder()
                                        .withPageType(DYNAMIC_PAGE).withTargetType(FLEXIBLE_CONFIRM_SECTION),
                                    listOf(JsonObject().apply { addProperty(PAGE_TYPE, pageType) }),
                                )
                            )
                        ).log()
                    }
                }
                InAppUpdateType.IMMEDIATE -> {
                    // Only onPositive logs a click; onNegative just dismisses the dialog and calls
                    // onCancel.
                    val callback = object : MaterialDialog.MaterialDialogCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            dialog.dismiss()
                            UserActionV3.create(
                                TrackingEvent(
                                    Info.click(
                                        Info.InfoBuilder.builder()
                                            .withPageSection(IMMEDIATE_CONFIRM_SECTION)
                                            .withPageType(DYNAMIC_PAGE).withTargetType(UPDATE),
                                        JsonObject().apply { addProperty(PAGE_TYPE, pageType) },
                                    )
                                )
                            ).log()
                            onSuccess.invoke()
                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            dialog.dismiss()
                            onCancel.invoke()
                        }
                    }
                    val view = activity.layoutInflater.inflate(R.layout.dialog_in_app_update, null)
                    with(view) {
                        findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_shopee_dialog_force_update)
                        findViewById<AppCompatTextView>(R.id.titleTv).setText(R.string.sp_in_app_update_immediate_dialog_title)
                        findViewById<AppCompatTextView>(R.id.versionTv).text = versionString
                        findViewById<AppCompatTextView>(R.id.inThisReleaseTitleTv).setText(R.string.sp_in_app_update_in_this_release_title)
                        findViewById<AppCompatTextView>(R.id.inThisReleaseContentTv).setText(R.string.sp_in_app_update_in_this_release_content)
                        with(MaterialDialog.Builder(activity))
                        {
                            customView(view, false)
                            // Only a positive label is set here, with no negative label as in the
                            // flexible dialog.
                            positiveText = context.getText(R.string.sp_in_app_update_btn)
                            this.callback = callback
                            cancelable = false
                            show()
                        }
                    }
                    UserActionV3.create(
                        TrackingEvent(
                            Info.impression(
                                Info.InfoBuilder.builder()
                                    .withPageType(DYNAMIC_PAGE).withTargetType(IMMEDIATE_CONFIRM_SECTION),
                                listOf(JsonObject().apply { addProperty(PAGE_TYPE, pageType) }),
                            )
                        )
                    ).log()
                }
            }
        }
    }

    override fun isCancelTimeThresholdCrossed(shouldCheck: Boolean): Boolean {
        // In snackbar mode the cancel-time threshold always counts as crossed; otherwise the base
        // class decides, using the given flag.
        return if (useSnackbarPopup) true else super.isCancelTimeThresholdCrossed(shouldCheck)
    }

    override fun onDownloaded() {
        ToastManager.instance.showToastRes(R.string.sp_in_app_update_download_failed_msg)
    }

    override fun onInstallFailed() {
        ToastManager.instance.showToastRes(R.string.sp_in_app_update_download_failed_msg)
        // Takes the page type from the currently resumed activity, because this callback receives
        // no activity.
        val currentActivity = activityTracker.resumedActivity
        val pageType = if (currentActivity is HomeActivity || currentActivity is AboutActivity) this.pageType else UNKNOWN_PAGE
        // Uses the same target type as the install snackbar impression in showInstallDialog; the
        // two are told apart by is_download_failed, true here and false there.
        UserActionV3.create(
            TrackingEvent(
                Info.impression(
                    Info.InfoBuilder.builder()
                        .withPageType(DYNAMIC_PAGE).withTargetType(FLEXIBLE_INSTALL_SNACKBAR_SECTION),
                    listOf(JsonObject().apply {
                        addProperty(PAGE_TYPE, pageType)
                        addProperty(IS_DOWNLOAD_FAILED, true)
                    }),
                )
            )
        ).log()
    }

    override fun onDownloadStart() {
        ToastManager.instance.showToastRes(R.string.sp_in_app_update_downloading_msg)
    }

    override suspend fun showInstallConfirmationDialog(shouldDelay: Boolean): ConfirmationDialogResult {
        // Always waits 2000 ms before delegating, whatever shouldDelay says; shouldDelay is still
        // passed on to the base implementation.
        delay(SNACKBAR_APPEARS_ONTOP_NATIVE)
        return super.showInstallConfirmationDialog(shouldDelay)
    }

    override fun showInstallDialog(activity: Activity, confirmed: Boolean, onSuccess: () -> Unit, onCancel: () -> Unit) {
        // The snackbar goes on the resumed activity, not on the activity argument; if that
        // activity is finishing, onCancel runs and nothing is shown or logged.
        val currentActivity = activityTracker.resumedActivity
        if (currentActivity.isFinishing) {
            onCancel.invoke()
            return
        }
        val pageType = if (currentActivity is HomeActivity || currentActivity is AboutActivity) this.pageType else UNKNOWN_PAGE
        // Shown for 8000 ms with the install text as a message suffix and a close icon. Install
        // maps to onSuccess, while both the close action and the dismiss listener are given
        // onCancel.
        SnackbarRequest(currentActivity.getString(R.string.sp_in_app_update_download_successful_msg), currentActivity.findViewById(android.R.id.content))
            .apply {
                durationMillis = DURATION_INSTALL
                messageSuffix = currentActivity.getString(R.string.sp_in_app_update_install_btn)
                primaryAction = InstallSnackbarListener(pageType, onSuccess)
                iconResId = R.drawable.ic_close_white
                secondaryAction = CloseSnackbarListener(pageType, onCancel)
                dismissable = true
                listener = InstallDismissListener(onCancel)
            }
            .show()
        UserActionV3.create(
            TrackingEvent(
                Info.impression(
                    Info.InfoBuilder.builder()
                        .withPageType(DYNAMIC_PAGE).withTargetType(FLEXIBLE_INSTALL_SNACKBAR_SECTION),
                    listOf(JsonObject().apply {
                        addProperty(PAGE_TYPE, pageType)
                        addProperty(IS_DOWNLOAD_FAILED, false)
                    }),
                )
            )
        ).log()
    }

    override fun onActivityResult(inAppUpdateType: InAppUpdateType, activityResult: ActivityResult) {
        // Immediate updates and unknown errors log nothing. For a flexible result, SUCCESS logs
        // the update target with the stored count, and any other result logs cancel with the count
        // plus one; for example, a stored 1 gives 2.
        if (inAppUpdateType == InAppUpdateType.IMMEDIATE || activityResult == ActivityResult.UNKNOWN_ERROR) {
            return
        }
        var cancelCount = inAppUpdateStore.cancelCount()
        val targetType: String
        if (activityResult == ActivityResult.SUCCESS) {
            targetType = UPDATE
        } else {
            cancelCount++
            targetType = CANCEL
        }

        // This local shadows the field and feeds the section's page type, while the property below
        // reads the field through this@InAppUpdateHandler.
        val pageType = if (pageType == SETTING_ABOUT_PAGE) pageType else DYNAMIC_PAGE
        UserActionV3.create(
            TrackingEvent(
                Info.click(
                    Info.InfoBuilder.builder()
                        .withPageSection(FLEXIBLE_UPDATE_LANDING_PAGE)
                        .withPageType(pageType).withTargetType(targetType),
                    JsonObject().apply {
                        addProperty(CANCEL_COUNT, cancelCount)
                        addProperty(PAGE_TYPE, this@InAppUpdateHandler.pageType)
                    },
                )
            )
        ).log()
    }

    override fun onUpdateCompleted() {
        // Opens a fixed web address with ACTION_VIEW; when getActivity() returns null, the ?. call
        // skips it and nothing happens.
        getActivity()?.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://app.appsflyer.com/YOUR_APP_ID")))
    }

    /**
     * Durations are in milliseconds. FLEXIBLE_IMPRESSION_PAGE and FLEXIBLE_UPDATE_LANDING_PAGE
     * hold the same value, so the flexible start impression and the landing-page result click
     * share a name. Several values repeat those in the snackbar listeners.
     */
    companion object {
        private const val INSTALL_TYPE_PLAY = "play"
        private const val DURATION = 5000
        private const val IMMEDIATE_IMPRESSION_PAGE = "inapp_immediate_landing"
        private const val FLEXIBLE_IMPRESSION_PAGE = "inapp_flexible_landing"
        private const val IMMEDIATE_CONFIRM_SECTION = "immediate_landing"
        private const val IMMEDIATE_DOWNLOAD_CONFIRM_SECTION = "inapp_immediate_popup"
        private const val FLEXIBLE_CONFIRM_SECTION = "flexible_landing"
        private const val FLEXIBLE_UPDATE_LANDING_PAGE = "inapp_flexible_landing"
        private const val FLEXIBLE_INSTALL_SNACKBAR_SECTION = "inapp_flexible_popup"
        private const val FLEXIBLE_SNACKBAR_SECTION = "flexible_popup"
        private const val DYNAMIC_PAGE = "dynamics_page_type"
        private const val SETTING_ABOUT_PAGE = "setting_about_page"
        private const val UNKNOWN_PAGE = "unknown"
        private const val UPDATE = "update_button"
        private const val CANCEL = "cancel_button"
        private const val CANCEL_COUNT = "cancel_count"
        private const val PAGE_TYPE = "page_type"
        private const val SNACKBAR_APPEARS_ONTOP_NATIVE = 2000L
        private const val DURATION_INSTALL = 8000
        private const val IS_DOWNLOAD_FAILED = "is_download_failed"
    }
}
