package com.dalveren.inappupdate.model

/** What the user did with a download or install confirmation dialog. */
enum class ConfirmationDialogResult {
    SUCCESS,
    CANCELLED,
    FAILED
}
