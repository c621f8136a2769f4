/*
 * Value record for one cell tower observation, with radio-type string constants, a placeholder
 * whose fields are all -1, and JSON output through Gson.
 */
package com.dalveren.libdeviceinfo.celltower

import com.google.gson.Gson

/**
 * Cell tower information
 */
data class CellTower(
    val cellId: Long,
    val locationAreaCode: Int,
    val mobileCountryCode: String,
    val mobileNetworkCode: String,
    val signalStrength: Int,
    val timingAdvance: Int,
    val radioType: String  = RADIO_TYPE_UNKNOWN
) {

    companion object {

        const val RADIO_TYPE_UNKNOWN  = ""
        const val RADIO_TYPE_GSM      = "gsm"
        const val RADIO_TYPE_CDMA     = "cdma"
        const val RADIO_TYPE_WCDMA    = "wcdma"
        const val RADIO_TYPE_LTE      = "lte"
        const val RADIO_TYPE_TDSCDMA  = "tdscdma"
        const val RADIO_TYPE_NR       = "nr"

        /**
         * Placeholder for when no tower is known: every number and both code strings are -1, and
         * the radio type is RADIO_TYPE_UNKNOWN.
         */
        fun unknown(): CellTower {
            return CellTower(
                cellId = -1,
                locationAreaCode = -1,
                mobileCountryCode = "-1",
                mobileNetworkCode = "-1",
                signalStrength = -1,
                timingAdvance = -1,
                radioType = RADIO_TYPE_UNKNOWN,
            )
        }

    }

    /**
     * Builds a new Gson on each call; the JSON keys are the property names, for example cellId and
     * radioType.
     */
    fun toJSON() = Gson().toJson(this)

}
