package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ChatP2PDao;
import com.ixtefen.android.appkit.logging.Logger2;

/**
 * The chats' store. The React component hands it on from the user component; the chat-ready
 * request reads from it the newest message id the user's P2P chats have received.
 */
public class ChatStore {

    /** The largest last message id over the stored P2P chats; 0 when there are none or on error. */
    public long getMaxLastReceived() {
        try {
            ChatP2PDao dao = (ChatP2PDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_P2P_DAO");
            return dao.getDao().queryRawValue("SELECT MAX(lastMsgId) FROM sp_chat_p2p");
        } catch (Exception e) {
            Logger2.d(e);
            return 0L;
        }
    }
}
