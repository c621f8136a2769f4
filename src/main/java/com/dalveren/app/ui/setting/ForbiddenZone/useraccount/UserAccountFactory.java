/*
 * Provides a new MockCheckCaptchaInteractor on every get call, each one built with the EventBus
 * the wrapped provider returns at that moment.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class UserAccountFactory implements Provider {
    public final Provider<EventBus> userManagerProvider;

    public UserAccountFactory(Provider<EventBus> userManagerProvider) {
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public Object get() {
        return new MockCheckCaptchaInteractor(this.userManagerProvider.get());
    }
}
