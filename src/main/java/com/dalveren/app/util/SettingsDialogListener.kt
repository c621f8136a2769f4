package com.dalveren.app.util

import com.dalveren.addon.location.impl.proto.SettingsResultListener
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.dialog.DialogCallback
import com.google.gson.JsonObject

/**
 * The buttons of the location settings prompt: settings confirms, ignore or cancel declines. Each
 * tap is tracked on the prompt's page with the data its view was tracked with.
 */
class SettingsDialogListener(
    private val listener: SettingsResultListener,
    private val data: JsonObject,
) : DialogCallback {

    override fun onConfirm() {
        track("ok_btn")
        listener.onResult(true)
    }

    override fun onAction() {
        track("no_btn")
        listener.onResult(false)
    }

    override fun onCancel() {
        listener.onResult(false)
    }

    private fun track(targetType: String) {
        UserActionV3.create(
            TrackingEvent(
                Info.InfoBuilder.builder()
                    .withOperation("click")
                    .withPageType("location_service_prompt_old")
                    .withTargetType(targetType)
                    .withData(data)
                    .build(),
            ),
        ).log()
    }
}
