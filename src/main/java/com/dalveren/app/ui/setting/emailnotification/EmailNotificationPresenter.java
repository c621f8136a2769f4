package com.dalveren.app.ui.setting.emailnotification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.data.store.EmailNotificationStore;
import com.dalveren.app.data.store.NotificationCategory;
import com.dalveren.app.domain.interactor.base.BaseInteractor2;
import com.dalveren.app.domain.interactor.noti.EmailNotificationGetInteractor;
import com.dalveren.app.domain.interactor.noti.SetEmailToggleInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;

/**
 * Email notification settings: loads the server's toggles into the store, shows the stored values
 * and sends each toggle the user changes. A failed change puts the stored value back on screen.
 */
public class EmailNotificationPresenter extends ScreenPresenter<EmailNotificationView> {
    public final EmailNotificationStore emailNotificationStore;
    public final SetEmailToggleInteractor setEmailToggleInteractor;
    public final EmailNotificationGetInteractor getEmailNotificationInteractor;

    /** REMOTE_EMAIL_NOTIFICATION_SETTING_SAVED: the store now holds the server's values (or the old ones on failure). */
    public final EventListener settingsLoadedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            showStoredSettings();
        }
    };

    /** SET_EMAIL_TOGGLE_DONE: success or failure, the store holds the value to show. */
    public final EventListener toggleDoneListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            showStoredSettings();
        }
    };

    public EmailNotificationPresenter(EmailNotificationStore emailNotificationStore, SetEmailToggleInteractor setEmailToggleInteractor, EmailNotificationGetInteractor getEmailNotificationInteractor) {
        this.emailNotificationStore = emailNotificationStore;
        this.setEmailToggleInteractor = setEmailToggleInteractor;
        this.getEmailNotificationInteractor = getEmailNotificationInteractor;
    }

    @Override
    public void onStart() {
        EventBusManager.register("REMOTE_EMAIL_NOTIFICATION_SETTING_SAVED", this.settingsLoadedListener, EventBusManager.BusType.NETWORK_BUS);
        EventBusManager.register("SET_EMAIL_TOGGLE_DONE", this.toggleDoneListener, EventBusManager.BusType.NETWORK_BUS);
        if (this.data != null) {
            this.data.showSettings(this);
            this.data.loadingOverlay.show();
        }
        this.getEmailNotificationInteractor.post2(new BaseInteractor2.RequestData("EmailNotificationGetInteractor", "EmailNotificationGetInteractor", 0, false));
    }

    @Override
    public void onStop() {
        EventBusManager.unregister("REMOTE_EMAIL_NOTIFICATION_SETTING_SAVED", this.settingsLoadedListener, EventBusManager.BusType.NETWORK_BUS);
        EventBusManager.unregister("SET_EMAIL_TOGGLE_DONE", this.toggleDoneListener, EventBusManager.BusType.NETWORK_BUS);
    }

    /** The stored value of one category; a category never stored counts as off. */
    public boolean isEnabled(NotificationCategory category) {
        Boolean enabled = this.emailNotificationStore.getEmailNotificationSetting().get(category.code);
        return enabled != null && enabled;
    }

    public void setEnabled(NotificationCategory category, boolean enabled) {
        if (this.data != null) {
            this.data.loadingOverlay.show();
        }
        this.setEmailToggleInteractor.toggleEmail(category, enabled);
    }

    public void showStoredSettings() {
        final EmailNotificationView view = this.data;
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadingOverlay.hide();
                view.showSettings(EmailNotificationPresenter.this);
            }
        });
    }
}
