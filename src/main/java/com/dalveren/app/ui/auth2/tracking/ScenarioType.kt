package com.dalveren.app.ui.auth2.tracking

/** The auth scenario a tracking event is reported under; value is the "scenario" property. */
enum class ScenarioType(val value: String) {
    SIGN_UP("sign_up"),
    LOGIN_WITH_SMS("login_with_sms"),
    FORGOT_PASSWORD_BY_PHONE("forgot_password_by_phone"),
    FORGOT_PASSWORD_BY_PHONE_LOGGED_IN("forgot_password_by_phone_logged_in")
}
