package com.dalveren.app.pushnotification.batchdelete

/**
 * The result of one delete request; message is reported as the failure reason.
 */
enum class DeleteStatus(val message: String) {
    SUCCESS(""),
    MESSAGE_NOT_FOUND("message_not_found"),
    MESSAGE_WAS_DELETED("message_was_deleted"),
    NOTI_WAS_DELETED("noti_was_deleted"),
}
