package com.dalveren.app.data.viewmodel.bizchat

/**
 * The conversation of a business chat (food or instant delivery) as its page shows it: the other
 * participant (driver) and whether the user may still write in it.
 */
class BizChatInfo {
    var participantId: Long = -1L
    var participantName: String? = null
    var participantAvatar: String? = null
    var participantPhone: String? = null
    var allowToChat: Boolean = false
}
