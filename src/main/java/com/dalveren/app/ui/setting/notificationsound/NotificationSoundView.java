package com.dalveren.app.ui.setting.notificationsound;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.pushnotification.NotificationChannelHelper;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.cell.SettingCheckItemView;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.core.filestorage.FileStorage;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification sound list: one row per configured sound that is not hidden. Tapping a row
 * stores it as the user's sound, makes the notification channel of that sound, checks it and plays
 * it once when its file is downloaded.
 */
public class NotificationSoundView extends LinearLayout {
    public NotificationSoundStore notificationSettingStore;
    public BiTracker biTracker;
    public FileStorage fileStorage;
    public final List<SettingCheckItemView> rows = new ArrayList<>();

    public NotificationSoundView(Context context) {
        super(context);
        ((SettingComponent) ((ValueProvider) context).get()).injectNotificationSound(this);
        setOrientation(VERTICAL);
        List<ShopeeNotificationSound> sounds = ShopeeApplication.get().appSession.notiSoundConfigStore().filterConfigs(true);
        String selectedId = this.notificationSettingStore.getNotificationSoundId();
        for (int i = 0; i < sounds.size(); i++) {
            final ShopeeNotificationSound sound = sounds.get(i);
            final SettingCheckItemView row = new SettingCheckItemView(context);
            String name = sound.getDisplayNameForLocale();
            row.setText(name != null ? name : sound.getEnglishName());
            // "-1" (nothing chosen yet) stands for the first configured sound.
            row.setChecked(sound.getId().equals(selectedId) || ("-1".equals(selectedId) && i == 0));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(sound, row);
                }
            });
            this.rows.add(row);
            addView(row);
        }
    }

    public void select(ShopeeNotificationSound sound, SettingCheckItemView row) {
        this.notificationSettingStore.soundIdPref.set(sound.getId());
        // A channel's sound is fixed once made: the pushes that take the chosen sound post on its own channel.
        NotificationChannelHelper.recreateCustomChannel(sound.getId());
        for (SettingCheckItemView item : this.rows) {
            item.setChecked(item == row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sound_id", sound.getId());
        this.biTracker.trackClick("notification_sound", data);
        if (sound.existsInStorage(this.fileStorage)) {
            MediaPlayer player = MediaPlayer.create(getContext(), sound.getContentUri());
            if (player != null) {
                player.setOnCompletionListener(NotificationSoundCompletionListener.instance);
                player.start();
            }
        }
    }
}
