/*
 * Single-field request body mapping tosAcceptedTime to the JSON key tos_accepted_time.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class SetAccountTimeRequest(@SerializedName("tos_accepted_time") val tosAcceptedTime: Boolean?)
