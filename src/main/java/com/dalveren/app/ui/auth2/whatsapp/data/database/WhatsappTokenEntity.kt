package com.dalveren.app.ui.auth2.whatsapp.data.database

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A WhatsApp login token saved on the device (WhatsappTokenDao.saveToken): one row per token, with
 * the kind of token it is.
 */
@DatabaseTable(tableName = "sp_whatsapp_token")
class WhatsappTokenEntity {
    @DatabaseField(generatedId = true)
    var id: Long = 0

    @DatabaseField(columnName = "token")
    var token: String = ""

    @DatabaseField(columnName = "type")
    var type: Int = 0
}
