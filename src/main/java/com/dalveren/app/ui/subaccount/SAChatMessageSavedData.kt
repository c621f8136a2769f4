/*
 * Immutable holder for a list of chat message database beans.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean

data class SAChatMessageSavedData(val dbMessages: List<BaseChatMessageBean>)
