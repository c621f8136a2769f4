package com.dalveren.app.domain.data.bizchat

import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant

/**
 * Copies the stored participant of a business chat (the driver) into the chat page's info.
 */
object BizChatParticipantMapper {

    @JvmStatic
    fun fillChatInfo(participant: DBBizChatParticipant, info: BizChatInfo) {
        info.participantId = participant.getUserId()
        info.participantName = participant.getName()
        info.participantAvatar = participant.getAvatarUrl()
        info.participantPhone = participant.getPhoneNumber()
    }
}
