package com.dalveren.plugins.accountfacade.errortracking

/**
 * Reports a failed step of a login, sign-up or account-connect flow. The host registers its
 * implementation in the ServiceRouter under this type; the account plugin looks it up there.
 */
interface AccountErrorTrackingManager {
    /** A third-party SDK failure: statusCode and message may be null when the SDK gives none. */
    fun trackSdk(trackContext: ErrorFlow, endpoint: ErrorAction, statusCode: Int?, message: String?)
}
