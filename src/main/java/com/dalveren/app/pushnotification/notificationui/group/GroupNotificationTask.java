/*
 * Chooses which custom sound channel to recreate from the configured sounds and the user's saved
 * sound id. run does nothing when the configured list is empty. If the saved id matches a
 * configured id, that id is used; in any other case the first configured sound is used. A saved id
 * that is set but no longer configured is also removed from the settings store, so later reads no
 * longer return it.
 */
package com.dalveren.app.pushnotification.notificationui.group;

import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.pushnotification.NotificationChannelHelper;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;
import com.dalveren.app.util.datastore.DataStoreHandle;

import java.util.Iterator;
import java.util.List;

public final class GroupNotificationTask implements Runnable {
    public final NotiSoundConfigStore notificationStore;
    public final NotificationSoundStore settingStore;

    @Override // java.lang.Runnable
    public final void run() {
        boolean found;
        NotiSoundConfigStore notiSoundConfigStore = this.notificationStore;
        NotificationSoundStore notificationSoundStore = this.settingStore;
        List<ShopeeNotificationSound> configs = notiSoundConfigStore.getConfigs();
        if (!configs.isEmpty()) {
            String notificationSoundId = notificationSoundStore.getNotificationSoundId();
            // "-1" counts as no saved choice and goes straight to the first-config fallback below.
            if (!notificationSoundId.equals("-1")) {
                // Linear search by id, e.g. configs [a, b] with saved "b" gives found = true and
                // channel "b", while saved "c" gives found = false, removes "c" and uses "a".
                Iterator<ShopeeNotificationSound> it = configs.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (it.next().getId().equals(notificationSoundId)) {
                            found = true;
                            break;
                        }
                    } else {
                        found = false;
                        break;
                    }
                }
                if (!found) {
                    // The saved sound is no longer configured: clear it and fall back to the first one
                    DataStoreHandle soundIdPref = notificationSoundStore.soundIdPref;
                    soundIdPref.store.remove(soundIdPref.key);
                    notificationSoundId = configs.get(0).getId();
                }
                NotificationChannelHelper.recreateCustomChannel(notificationSoundId);
                // Returns so the fallback below does not recreate a second channel.
                return;
            }
            // Reached only when the saved id is "-1".
            NotificationChannelHelper.recreateCustomChannel(configs.get(0).getId());
        }
    }

    public GroupNotificationTask(NotiSoundConfigStore notiSoundConfigStore, NotificationSoundStore notificationSoundStore) {
        this.notificationStore = notiSoundConfigStore;
        this.settingStore = notificationSoundStore;
    }
}
