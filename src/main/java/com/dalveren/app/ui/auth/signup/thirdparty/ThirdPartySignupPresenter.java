/*
 * Base for third-party sign-up screens: each subclass supplies the provider name and its own
 * submit, load and clear steps, and this class connects network-bus events to the
 * ThirdPartySignupView held in data. The "IMAGE_PROCESSED" listener is attached in onStart and
 * removed in onStop, and it passes its string payload to setEmail. A per-provider login-success
 * listener is attached and removed in the pause and resume hooks, and it reports the user id and
 * provider to onAuthSuccess.
 */
package com.dalveren.app.ui.auth.signup.thirdparty;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.domain.interactor.ThirdPartySignupInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.EventBus;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.Serializable;

public abstract class ThirdPartySignupPresenter extends ScreenPresenter<ThirdPartySignupView> {

    public final ThirdPartySignupInteractor interactor;
    public final EventBus processor;

    public ThirdPartySignupPresenter(EventBus eventBus, ThirdPartySignupInteractor interactor) {
        this.interactor = interactor;
        processor = eventBus;
    }

    public abstract void submitThirdPartyAccount(
        String id,
        String accessToken,
        String email,
        String name);

    public abstract void loadData();

    public abstract void clearData();

    /**
     * The code is set before execute, so the interactor runs with the new value.
     */
    public void applyInput(String code) {
        interactor.code = code;
        interactor.execute();
    }

    public void handleResult(final Serializable result) {
    }

    public EventListener imageProcessedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            ThirdPartySignupPresenter.this.data.setEmail((String) event.data);
        }
    };

    /** The provider this sign-up signs in with ("google", "facebook", "line", "apple"), as the view tracks it. */
    public abstract String getAuthType();

    /** The provider's sign-in success (a ResponseCommon) that this sign-up made ends it: the view closes. */
    public EventListener loginSuccessListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // userid is a boxed Long and may be null, which is mapped to 0; a null id on
            // "facebook" gives onAuthSuccess(0, "facebook").
            Long userId = ((ResponseCommon) event.data).userid;
            data.onAuthSuccess(userId != null ? userId : 0, getAuthType());
        }
    };

    /** The screen's scope calls onPause when the screen resumes: the sign-in's success is heard while it shows. */
    @Override
    public void onPause() {
        com.ixtefen.android.appkit.eventbus.EventBus.register(loginSuccessEvent(), loginSuccessListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onResume() {
        com.ixtefen.android.appkit.eventbus.EventBus.unregister(loginSuccessEvent(), loginSuccessListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Upper-casing with Locale.ROOT makes the name independent of the device locale, so "facebook"
     * always becomes "FACEBOOK_LOGIN_SUCCESS". Register and unregister both rebuild the name, so
     * getAuthType must return the same value each time or the unregister misses.
     */
    private String loginSuccessEvent() {
        return getAuthType().toUpperCase(java.util.Locale.ROOT) + "_LOGIN_SUCCESS";
    }

    @Override
    public void onStart() {
        // The same listener field is passed here and in onStop, so the pair removes exactly what
        // was added.
        com.ixtefen.android.appkit.eventbus.EventBus.register("IMAGE_PROCESSED", imageProcessedListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onStop() {
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("IMAGE_PROCESSED", imageProcessedListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
