package com.dalveren.inappupdate.model

/** How the Play update flow's activity ended. */
enum class ActivityResult {
    SUCCESS,
    CANCELLED,
    UNKNOWN_ERROR;

    companion object {
        /** The result code Play gives when the in-app update itself failed. */
        const val RESULT_IN_APP_UPDATE_FAILED = 1
    }
}
