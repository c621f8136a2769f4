/*
 * Logs auth outcome events (error toasts, login success and sign-up success) through one private
 * helper that wraps a built Info in a TrackingEvent and logs it. Each public method gathers
 * optional fields into a JsonObject, dropping nulls and empty strings, and passes a fixed
 * operation name.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder

object AuthTracking {
    /**
     * An empty OPERATION leaves the operation unset, and null params leave the data unset.
     */
    private fun logEvent(
        pageType: String,
        OPERATION: String,
        component: String? = null,
        section: String? = null,
        params: JsonObject? = null,
    ) {
        UserActionV3.create(
            TrackingEvent(
                (Info.InfoBuilder.builder()
                    .withPageType(pageType)
                    .apply { if (OPERATION.isNotEmpty()) withOperation(OPERATION) }
                    .apply { params?.let { withData(params) } }
                    .build())
            )
        ).log()
    }

    fun trackErrorToast(
        pageType: String,
        errorCode: Int?,
        errorMessage: String?,
        scenario: String?,
        fromSource: String?,
    ) {
        val params = JsonObject().apply {
            // A zero error code is still added, since only null is filtered; the string fields
            // below also drop empty values.
            errorCode?.let { addProperty("be_error_code", it) }
            errorMessage?.let { if (it.isNotEmpty()) addProperty("fe_error_message", it) }
            scenario?.let { if (it.isNotEmpty()) addProperty("scenario", it) }
            fromSource?.let { if (it.isNotEmpty()) addProperty("from_source", it) }
        }

        logEvent(
            pageType = pageType,
            OPERATION = "action_error_toast",
            params = params,
        )
    }

    fun trackLoginSuccess(loginType: String, fromSource: String?) {
        val params = JsonObject().apply {
            // loginType is always added, even when it is empty.
            addProperty("login_option", loginType)
            fromSource?.let { if (it.isNotEmpty()) addProperty("from_source", it) }
        }
        logEvent(
            pageType = "login",
            OPERATION = "action_login_success",
            params = params,
            section = null,
            component = null,
        )
    }

    fun trackSignUpSuccess(registerChannel: String?, fromSource: String?) {
        val params = JsonObject().apply {
            registerChannel?.let { if (it.isNotEmpty()) addProperty("register_channel", it) }
            fromSource?.let { if (it.isNotEmpty()) addProperty("from_source", it) }
            // The value comes from the current auth flow's extras, when a flow and the key both
            // exist. It is added only when it is one of the types JsonObject.addProperty accepts,
            // and empty strings are skipped. For example, 3 is sent as a number, while a list is
            // dropped without error.
            when (val acquisitionSource = AuthFlowHolder.current?.getExtras()?.get("acquisition_source")) {
                is Char -> addProperty("acquisition_source", acquisitionSource)
                is Boolean -> addProperty("acquisition_source", acquisitionSource)
                is Number -> addProperty("acquisition_source", acquisitionSource)
                is String -> if (acquisitionSource.isNotEmpty()) addProperty("acquisition_source", acquisitionSource)
            }
        }
        logEvent(
            pageType = "sign_up",
            OPERATION = "action_sign_up_success",
            component = null,
            section = null,
            params = params,
        )
    }
}
