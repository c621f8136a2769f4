package com.dalveren.app.ui.myaccount.PhoneSettings;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.EventBus;

/**
 * Presenter of the phone settings screen. While the screen is started it listens for the user's
 * info being updated (after the phone is bound or changed) and has the view show the new number.
 */
public class PhoneSettingPresenter extends ScreenPresenter<PhoneSettingView> {
    public final EventBus eventBus;
    /** The view this presenter updates; set by the view before {@link #init()}. */
    public PhoneSettingView appSession;

    private final EventListener2 userInfoUpdatedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            if (appSession != null) {
                appSession.updatePhoneText();
            }
        }
    };

    public PhoneSettingPresenter(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void init() {
        this.data = appSession;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /** The screen's scope calls this when the screen resumes (see BaseActivity2). */
    @Override
    public void onPause() {
        EventBus.Dispatcher userInfoChanged = eventBus.events().userInfoChanged;
        com.ixtefen.android.appkit.eventbus.EventBus.register(userInfoChanged.name, userInfoUpdatedListener, userInfoChanged.busType);
    }

    /** The screen's scope calls this when the screen pauses. */
    @Override
    public void onResume() {
        EventBus.Dispatcher userInfoChanged = eventBus.events().userInfoChanged;
        com.ixtefen.android.appkit.eventbus.EventBus.unregister(userInfoChanged.name, userInfoUpdatedListener, userInfoChanged.busType);
    }
}
