package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.dalveren.app.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MockCheckCaptchaInteractor for the login graph (LoginComponent): a new interactor on
 * each get(), on the bus its provider gives.
 */
public final class MockCheckCaptchaInteractorFactory implements Factory<MockCheckCaptchaInteractor> {
    private final Provider<EventBus> eventBusProvider;

    public MockCheckCaptchaInteractorFactory(Provider<EventBus> eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    public static MockCheckCaptchaInteractorFactory create(Provider<EventBus> eventBusProvider) {
        return new MockCheckCaptchaInteractorFactory(eventBusProvider);
    }

    @Override
    public MockCheckCaptchaInteractor get() {
        return new MockCheckCaptchaInteractor(eventBusProvider.get());
    }
}
