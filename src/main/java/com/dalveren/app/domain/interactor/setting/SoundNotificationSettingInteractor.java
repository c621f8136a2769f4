/*
 * Reads or writes the notification-sound preference in NotificationSoundStore according to a job's
 * type, then sends the same request object back through the session's soundSettingResult payload.
 */
package com.dalveren.app.domain.interactor.setting;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.domain.interactor.base.BaseInteractor;
import com.dalveren.app.util.EventBus;

public class SoundNotificationSettingInteractor extends BaseInteractor {
    public final NotificationSoundStore soundSettingStore;

    public SoundNotificationSettingInteractor(EventBus eventBus, NotificationSoundStore soundSettingStore) {
        super(eventBus);
        this.soundSettingStore = soundSettingStore;
    }

    @Override
    public void doWork(Job job) {
        SoundNotificationRequest request = (SoundNotificationRequest) job;
        // Type 0 fills request.enabled from the store and type 1 stores request.enabled; any other
        // type changes nothing, but a result is still sent.
        switch (request.type) {
            case 0:
                request.enabled = soundSettingStore.isNotificationSoundEnabled();
                break;
            case 1:
                soundSettingStore.soundEnabledPref.set(request.enabled);
                break;
        }

        EventBusPayload result = session.events().soundSettingResult;
        result.data = request;
        result.send();
    }

    public static class SoundNotificationRequest extends BaseInteractor.Job {
        public boolean enabled;
        public int type;

        public SoundNotificationRequest(int type, boolean enabled) {
            // The job key joins the class name, flag and type, so enabled true with type 1 becomes
            // "SoundNotificationSettingInteractortrue1".
            super("SoundNotificationSettingInteractor" + enabled + type, "use_case2", 400, true);
            this.enabled = enabled;
            this.type = type;
        }
    }
}
