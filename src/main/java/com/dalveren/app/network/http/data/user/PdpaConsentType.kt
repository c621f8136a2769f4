package com.dalveren.app.network.http.data.user

/** The kinds of personal-data consent the server keeps. */
enum class PdpaConsentType(val value: Int) {
    TYPE_TH_CONSENT(1)
}
