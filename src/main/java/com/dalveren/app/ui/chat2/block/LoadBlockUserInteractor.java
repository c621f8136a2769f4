/*
 * Gathers the blocked users that can be displayed and publishes them on the network event bus.
 * execute() reads every stored block row, joins it with the cached UserBriefInfo for that user id,
 * overlays masked contact details from FriendsManager when the contacts list is enabled, and posts
 * the resulting list under "BLOCKED_USER_LOAD".
 */
package com.dalveren.app.ui.chat2.block;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.manager.UserBriefInfoCache;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;

import java.util.ArrayList;
import java.util.List;

public class LoadBlockUserInteractor extends BaseInteractor {
    public final BlockUserStore blockStore;

    @Override
    public String getName() {
        return "LoadBlockUserInteractor";
    }

    public LoadBlockUserInteractor(EventBus eventBus, BlockUserStore blockUserStore) {
        super(eventBus);
        this.blockStore = blockUserStore;
    }

    @Override
    public void execute() {
        // Rows are read synchronously from the store handed in by the constructor.
        List<DBBlockUser> allBlockUsers = this.blockStore.getAllBlockUsers();
        ArrayList users = new ArrayList<>();
        for (DBBlockUser blockUser : allBlockUsers) {
            UserBriefInfo userBriefInfo = UserBriefInfoCache.getInstance().getUser(blockUser.getUserId());
            // A row is kept only when the cache has the user, the row is marked blocked, and the
            // user is not deleted. Rows without a cache entry are silently dropped.
            if (userBriefInfo != null && blockUser.isBlocked() && !userBriefInfo.isUserDeleted()) {
                // isBlocked() is always true at this point, so this marks the cached info as
                // chat-blocked.
                userBriefInfo.setIsChatBlocked(blockUser.isBlocked());
                FriendsManager instance = FriendsManager.INSTANCE;
                if (instance.isFriendsContactListEnabled2()) {
                    Contact contact = instance.getContact2(userBriefInfo.getUserId());
                    // For a masked contact, the user name comes from the contact, and the nickname
                    // falls back to that user name when the contact name is empty.
                    if (contact != null && contact.isMasked()) {
                        userBriefInfo.setIsMasked(true);
                        userBriefInfo.setUserName(contact.getUserName());
                        userBriefInfo.setNickName(TextUtils.isEmpty(contact.getContactName()) ? contact.getUserName() : contact.getContactName());
                    }
                }
                users.add(userBriefInfo);
            }
        }
        // A non-empty list ends with an extra entry whose user id is -1
        if (users.size() > 0) {
            UserBriefInfo endMarker = new UserBriefInfo();
            endMarker.setUserId(-1L);
            users.add(endMarker);
        }
        // The event is posted even when nothing matched, with an empty list. For example, rows for
        // users 5, 6 and 7, where 6 is not cached and 7 is deleted, post [5, -1].
        EventBusManager.post("BLOCKED_USER_LOAD", new BusEvent(users), EventBusManager.BusType.NETWORK_BUS);
    }
}
