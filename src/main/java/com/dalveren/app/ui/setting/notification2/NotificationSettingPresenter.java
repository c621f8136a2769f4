/*
 * Presenter for the push-notification screen. onStop registers its event handler and a
 * SET_USER_INFO listener on the network bus, queues a sound-notification settings request, and
 * takes the tracker from the view's activity; onStart unregisters both. When a SET_USER_INFO event
 * arrives whose request id matches userRequest, the listener hides the progress overlay, stores
 * the user info on the view and refreshes the view's toggles. updateSwitchVisibility decides
 * whether the sound section may show, based on whether the sound config store has any configs.
 */
package com.dalveren.app.ui.setting.notification2;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.domain.interactor.base.BaseInteractor;
import com.dalveren.app.domain.interactor.setting.SoundNotificationSettingInteractor;
import com.dalveren.app.manager.notify.SetUserInfoEvent;
import com.dalveren.app.network.request.NotificationSettingRequest;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.base.BaseActivity3;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.tcp.request.TcpRequest;

import java.util.Objects;

public class NotificationSettingPresenter extends ScreenPresenter<NotificationSettingView> {
    public final EventBus contextHolder;
    public final EventHandler eventBus;
    public EventListener userInfoListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            SetUserInfoEvent event = (SetUserInfoEvent) busEvent;
            // A null userRequest means every event is ignored.
            TcpRequest request = NotificationSettingPresenter.this.userRequest;
            // Only react to the response of this screen's own request.
            if (request != null && event.requestId.equals(request.getId().getValueString())) {
                NotificationSettingPresenter.this.data.progressDialog.hide();
                NotificationSettingView view = NotificationSettingPresenter.this.data;
                view.userInfo = event.userInfo;
                view.refreshToggles();
            }
        }
    };
    public NotificationSettingRequest userRequest;

    public void updateSwitchVisibility() {
        // With no configs the whole sound section is hidden; otherwise the view still checks the
        // feature flag, the system setting and the sound store before showing either part.
        if (this.settingStore.getConfigs().isEmpty()) {
            this.data.updateSelectionSection(false);
        } else {
            this.data.updateSelectionSection(true);
        }
    }

    @Override
    public void onStart() {
        this.eventBus.unregister();
        // This only fails fast when contextHolder is null; the bus calls themselves are static.
        Objects.requireNonNull(this.contextHolder);
        // Uses the same key, listener and bus type as onStop, so the registration is undone
        // exactly.
        EventBusManager.unregister("SET_USER_INFO", this.userInfoListener, EventBusManager.BusType.NETWORK_BUS);
    }

    @Override
    public void onStop() {
        this.eventBus.register();
        Objects.requireNonNull(this.contextHolder);
        EventBusManager.register("SET_USER_INFO", this.userInfoListener, EventBusManager.BusType.NETWORK_BUS);
        BaseInteractor interactor = this.settingInteractor;
        Objects.requireNonNull(interactor);
        interactor.schedule(new SoundNotificationSettingInteractor.SoundNotificationRequest(0, false));
        // The view's activity must be a BaseActivity3, otherwise this cast throws.
        this.tracker = ((BaseActivity3) this.data.activity).biTracker;
    }

    public final SoundNotificationSettingInteractor settingInteractor;
    public final NotiSoundConfigStore settingStore;
    public BiTracker tracker;

    public NotificationSettingPresenter(EventBus contextHolder, SoundNotificationSettingInteractor soundNotificationSettingInteractor, NotiSoundConfigStore notiSoundConfigStore) {
        this.contextHolder = contextHolder;
        this.eventBus = new NotificationSettingEventHandler(this);
        this.settingInteractor = soundNotificationSettingInteractor;
        this.settingStore = notiSoundConfigStore;
    }
}
