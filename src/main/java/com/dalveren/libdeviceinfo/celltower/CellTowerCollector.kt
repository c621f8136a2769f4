package com.dalveren.libdeviceinfo.celltower

import android.content.Context
import android.telephony.CellInfoCdma
import android.telephony.TelephonyManager

/**
 * Gives the telephony manager the cell scan reads from, and turns CDMA cells into CellTowers.
 */
class CellTowerCollector(context: Context) {
    val context: Context = context.applicationContext
    val telephonyManager: TelephonyManager =
        this.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /** A CDMA cell: base station id, network id as area code, system id as network code. */
    fun fromCdma(cellInfo: CellInfoCdma): CellTower {
        val identity = cellInfo.cellIdentity
        return CellTower(
            identity.basestationId.toLong(),
            identity.networkId,
            (-1).toString(),
            identity.systemId.toString(),
            cellInfo.cellSignalStrength.dbm,
            -1,
            CellTower.RADIO_TYPE_CDMA
        )
    }
}
