/*
 * Provider that builds a new ActionBoxPresenter2 on every get() call from three stored providers.
 * Nothing is resolved until get() runs, and then each provider is resolved once, in field order.
 */
package com.dalveren.app.ui.actionbox2;

import com.dalveren.app.domain.interactor.SellerActionProbeInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;

import javax.inject.Provider;

/**
 * Raw Provider, so get() returns Object and callers must cast the result.
 */
public final class NotiPresenterFactory implements Provider {
    public final Provider<SellerActionProbeInteractor> probeInteractorProvider;
    public final Provider<GetNotiUnreadCountInteractor> unreadCountInteractorProvider;
    public final Provider<GetNotiFoldersUnreadCountInteractor> foldersUnreadCountInteractorProvider;

    public NotiPresenterFactory(
            final Provider<SellerActionProbeInteractor> probeInteractorProvider,
            final Provider<GetNotiUnreadCountInteractor> unreadCountInteractorProvider,
            final Provider<GetNotiFoldersUnreadCountInteractor> foldersUnreadCountInteractorProvider) {
        this.probeInteractorProvider = probeInteractorProvider;
        this.unreadCountInteractorProvider = unreadCountInteractorProvider;
        this.foldersUnreadCountInteractorProvider = foldersUnreadCountInteractorProvider;
    }

    @Override
    public Object get() {
        // Arguments are positional and match the field order. A change to ActionBoxPresenter2's
        // parameter order must be mirrored here.
        return new ActionBoxPresenter2(
                probeInteractorProvider.get(),
                unreadCountInteractorProvider.get(),
                foldersUnreadCountInteractorProvider.get()
        );
    }
}
