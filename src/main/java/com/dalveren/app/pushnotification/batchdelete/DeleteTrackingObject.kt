/*
 * Carries the values reported for one notification delete attempt; the SerializedName annotations
 * give the JSON keys, and the last two fields record the outcome.
 */
package com.dalveren.app.pushnotification.batchdelete

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * The deleter copies the first four values into a new instance, setting notiTriggerId to the
 * deleted id and filling in the success flag and failure reason.
 */
class DeleteTrackingObject(
    @SerializedName("noticode")
    val notiCode: Int,
    @SerializedName("pn_received_time")
    val pnReceivedTime: Long,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("noti_sent_time")
    val notiSentTime: String,
    @SerializedName("noti_trigger_id")
    val notiTriggerId: String,
    @SerializedName("is_delete_success")
    private val deleteSuccess: Boolean,
    @SerializedName("failure_reason")
    private val failureReason: String

) : Jsonable()
