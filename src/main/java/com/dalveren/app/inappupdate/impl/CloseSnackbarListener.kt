/*
 * Handles the close icon on the install snackbar. It logs a close click in the flexible-install
 * section, using the page type given at construction, and then runs onCancel. Unlike the install
 * listener, it does not dismiss the snackbar itself.
 */
package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.design.snackbar.SnackbarAction

class CloseSnackbarListener(
    private val pageType: String,
    private val onCancel: () -> Unit,
) : SnackbarAction {
    override fun onAction(snackbar: Snackbar) {
        UserActionV3.create(
            TrackingEvent(
                Info.click(
                    Info.InfoBuilder.builder()
                        .withPageSection(FLEXIBLE_INSTALL_SNACKBAR_SECTION)
                        .withPageType(DYNAMIC_PAGE).withTargetType(CLOSE),
                    JsonObject().apply { addProperty(PAGE_TYPE, pageType) },
                )
            )
        ).log()
        // Runs only after the log call, so the close click is recorded before the cancel path
        // continues.
        onCancel.invoke()
    }

    companion object {
        private const val FLEXIBLE_INSTALL_SNACKBAR_SECTION = "inapp_flexible_popup"
        private const val DYNAMIC_PAGE = "dynamics_page_type"
        private const val CLOSE = "close_button"
        private const val PAGE_TYPE = "page_type"
    }
}
