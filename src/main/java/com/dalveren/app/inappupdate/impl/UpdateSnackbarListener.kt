/*
 * Handles the update action on the flexible snackbar that appears once the cancel threshold is
 * exceeded. It logs a click under its own section, with the update target and the page type fixed
 * at construction, then calls onSuccess to continue the update.
 */
package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.design.snackbar.SnackbarAction

class UpdateSnackbarListener(
    private val pageType: String,
    private val onSuccess: () -> Unit,
) : SnackbarAction {
    /**
     * Unlike the install listener, it does not dismiss the snackbar; the log call always comes
     * before onSuccess.
     */
    override fun onAction(snackbar: Snackbar) {
        UserActionV3.create(
            TrackingEvent(
                Info.click(
                    Info.InfoBuilder.builder()
                        .withPageSection(SNACKBAR_SECTION)
                        .withPageType(DYNAMIC_PAGE).withTargetType(UPDATE),
                    JsonObject().apply { addProperty(PAGE_TYPE, pageType) },
                )
            )
        ).log()
        onSuccess.invoke()
    }

    companion object {
        private const val SNACKBAR_SECTION = "exceed_threshold"
        private const val DYNAMIC_PAGE = "dynamics_page_type"
        private const val UPDATE = "update_button"
        private const val PAGE_TYPE = "page_type"
    }
}
