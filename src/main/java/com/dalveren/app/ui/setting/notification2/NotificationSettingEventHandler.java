package com.dalveren.app.ui.setting.notification2;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.domain.interactor.setting.SoundNotificationSettingInteractor;

/**
 * Listens for NOTIFICATION_SOUND_SETTING, the result of SoundNotificationSettingInteractor: a read
 * (type 0) puts the stored sound flag on the sound switch, and after a read or a write the sound
 * section is shown or hidden again.
 */
public class NotificationSettingEventHandler implements EventHandler {
    public final NotificationSettingPresenter presenter;

    public final EventListener2 soundSettingListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            final SoundNotificationSettingInteractor.SoundNotificationRequest request =
                    (SoundNotificationSettingInteractor.SoundNotificationRequest) busEvent.data;
            final NotificationSettingView view = NotificationSettingEventHandler.this.presenter.data;
            if (request == null || view == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (request.type == 0) {
                        view.pushNotiToggle.setChecked(request.enabled);
                    }
                    NotificationSettingEventHandler.this.presenter.updateSwitchVisibility();
                }
            });
        }
    };

    public NotificationSettingEventHandler(NotificationSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBusManager.register("NOTIFICATION_SOUND_SETTING", this.soundSettingListener, EventBusManager.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBusManager.unregister("NOTIFICATION_SOUND_SETTING", this.soundSettingListener, EventBusManager.BusType.NETWORK_BUS);
    }
}
