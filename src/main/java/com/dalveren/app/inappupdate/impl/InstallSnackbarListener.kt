/*
 * Turns a tap on the install action of the download-complete snackbar into a tracking click and a
 * call to the install callback. The handler creates one per snackbar, with the page type it
 * resolved from the resumed activity.
 */
package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.design.snackbar.SnackbarAction

/**
 * Install button on the download-complete snackbar. The snackbar is dismissed first, then the
 * install click is logged with the construction-time page type, and then onSuccess runs.
 */
class InstallSnackbarListener(
    private val pageType: String,
    private val onSuccess: () -> Unit,
) : SnackbarAction {
    override fun onAction(snackbar: Snackbar) {
        snackbar.dismiss()
        UserActionV3.create(
            TrackingEvent(
                Info.click(
                    Info.InfoBuilder.builder()
                        .withPageSection(FLEXIBLE_INSTALL_SNACKBAR_SECTION)
                        .withPageType(DYNAMIC_PAGE).withTargetType(INSTALL),
                    JsonObject().apply { addProperty(PAGE_TYPE, pageType) },
                )
            )
        ).log()
        onSuccess.invoke()
    }

    /**
     * These values match the handler's section, page type and property constants, so install
     * clicks log under the same section string the handler uses as the install snackbar's
     * impression target.
     */
    companion object {
        private const val FLEXIBLE_INSTALL_SNACKBAR_SECTION = "inapp_flexible_popup"
        private const val DYNAMIC_PAGE = "dynamics_page_type"
        private const val INSTALL = "install_button"
        private const val PAGE_TYPE = "page_type"
    }
}
