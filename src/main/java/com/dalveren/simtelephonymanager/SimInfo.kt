package com.dalveren.simtelephonymanager

/**
 * What is known of one SIM: its subscription and slot, the device and SIM ids, and the SIM's and
 * network's operator data. Null means the value could not be read.
 */
internal data class SimInfo(
    val subscriptionId: Int,
    val slotIndex: Int,
    val deviceId: String?,
    val subscriberId: String?,
    val simState: Int?,
    val simSerialNumber: String?,
    val simOperator: String?,
    val carrierId: Int?,
    val simOperatorName: String?,
    val simCountryIso: String?,
    val networkOperatorCode: String?,
    val networkOperatorName: String?,
    val networkCountryIso: String?,
    val networkType: Int?,
    val isNetworkRoaming: Boolean?
)
