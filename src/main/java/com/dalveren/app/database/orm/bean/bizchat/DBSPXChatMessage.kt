package com.dalveren.app.database.orm.bean.bizchat

import com.j256.ormlite.table.DatabaseTable

/**
 * A message of the delivery (biz id 4) chats, kept in its own table.
 */
@DatabaseTable(tableName = "sp_spx_chat_message")
class DBSPXChatMessage : DBBizChatMessage()
