package com.dalveren.app.database.orm.bean.bizchat

import com.j256.ormlite.table.DatabaseTable

/**
 * The other side of a delivery (biz id 4) chat, kept in its own table.
 */
@DatabaseTable(tableName = "sp_spx_chat_participant")
class DBSPXChatParticipant : DBBizChatParticipant()
