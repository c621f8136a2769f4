package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import com.dalveren.app.network.http.data.chat.Conversation;
import com.dalveren.app.react.modules.app.data.UnreadChatCountBridge;
import com.dalveren.core.datastore.MemoryDataStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStoresTest {
    @Test
    public void the_rn_unread_chat_count_is_the_synced_total_less_the_chats_read_since() {
        MemoryDataStore data = new MemoryDataStore();
        ChatBadgeStore badges = new ChatBadgeStore(data);
        badges.onSynced(5, Collections.singletonList(new Conversation("c7", 7L, 2, null, null, null)));
        badges.setServerRead(7L, -1L);

        UnreadChatCountBridge bridge = new UnreadChatCountBridge(new ChatBadgeStore(data));
        assertEquals(3, bridge.readJson("unreadChatCount").get("count").getAsInt());
    }

    @Test
    public void the_device_id_is_made_once_and_kept_for_the_install() {
        // the preferences file that the app's DeviceConfigStoreFactory opens
        Context app = RuntimeEnvironment.getApplication();
        String id = new DeviceStore(app.getSharedPreferences("device_config", 0)).getDeviceId();
        assertNotEquals("", id);
        assertEquals(id, new DeviceStore(app.getSharedPreferences("device_config", 0)).getDeviceId());
    }

    @Test
    public void the_signed_in_user_is_read_back_by_the_next_session() {
        // the preferences file that the app's LoginStoreFactory opens
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserId(42L);
        new DataStore(app.getSharedPreferences("loginStore", 0)).userStore.save(user);
        assertEquals(42L, new DataStore(app.getSharedPreferences("loginStore", 0)).getLoginInfo().getUserId());
    }
}
