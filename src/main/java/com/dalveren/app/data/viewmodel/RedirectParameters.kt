package com.dalveren.app.data.viewmodel

/**
 * The comma-separated "parameter" field of a push, read by position:
 * notiCode, userId, messageId, actionId, actionBoxCategory, taskId, offerStatus, sns, rnUpdate,
 * redirect. A missing or non-numeric field reads as 0 or "".
 */
class RedirectParameters(private val params: Array<String>) {
    val notiCode: Int = int(0)
    val userId: Long = long(1)
    val messageId: Long = long(2)
    val actionId: Long = long(3)
    val actionBoxCategory: Int = int(4)
    val taskId: Long = long(5)
    val offerStatus: Int = int(6)
    val sns: String = string(7)
    val redirect: String = string(9)

    /** True when the push tells the app to look for a newer React Native bundle. */
    fun needsRNUpdate(): Boolean = int(8) == 1

    private fun string(index: Int): String = params.getOrNull(index)?.trim() ?: ""

    private fun long(index: Int): Long = string(index).toLongOrNull() ?: 0L

    private fun int(index: Int): Int = string(index).toIntOrNull() ?: 0
}
