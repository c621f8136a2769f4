/*
 * Provider that builds a new ActionBoxPresenter on every get() call. The nine dependency providers
 * arrive through the constructor and are stored without being resolved. Each get() then resolves
 * all nine once, in field order, and passes the results positionally to the presenter. Whether a
 * dependency is shared between presenters or fresh for each one is decided by whoever supplies
 * that provider, not by this class.
 */
package com.dalveren.app.ui.actionbox2;

import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.domain.interactor.ActionContentLoad;
import com.dalveren.app.domain.interactor.ActionGroupInteractor;
import com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.MarkActionCateListAsReadInteractor;
import com.dalveren.app.domain.interactor.noti.MarkActionListAsReadInteractor;
import com.dalveren.app.domain.interactor.noti.RemoveActionInteractor;

import javax.inject.Provider;

/**
 * Provider is raw here, so get() returns Object and the caller must cast the result to
 * ActionBoxPresenter.
 */
public final class ActionBoxFactory implements Provider {
  /**
   * The fields are Providers rather than instances, so nothing is created until get() runs.
   */
  public final Provider<ActionUnreadStore> cacheStoreProvider;
  public final Provider<ActionContentLoad> actionInteractorProvider;
  public final Provider<ActionGroupInteractor> unreadInteractorProvider;
  public final Provider<GetNotiUnreadCountInteractor> notiFeedInteractorProvider;
  public final Provider<GetNotiFoldersUnreadCountInteractor> notiCounterInteractorProvider;
  public final Provider<RemoveActionInteractor> notiFilterInteractorProvider;
  public final Provider<ActionGetIdListInteractor> notiBadgeInteractorProvider;
  public final Provider<MarkActionListAsReadInteractor> notiReadInteractorProvider;
  public final Provider<MarkActionCateListAsReadInteractor> notiListInteractorProvider;

  /**
   * The constructor only stores the providers. Calling their get() here would create dependencies
   * before any presenter is requested.
   */
  public ActionBoxFactory(
      final Provider<ActionUnreadStore> cacheStoreProvider,
      final Provider<ActionContentLoad> actionInteractorProvider,
      final Provider<ActionGroupInteractor> unreadInteractorProvider,
      final Provider<GetNotiUnreadCountInteractor> notiFeedInteractorProvider,
      final Provider<GetNotiFoldersUnreadCountInteractor> notiCounterInteractorProvider,
      final Provider<RemoveActionInteractor> notiFilterInteractorProvider,
      final Provider<ActionGetIdListInteractor> notiBadgeInteractorProvider,
      final Provider<MarkActionListAsReadInteractor> notiReadInteractorProvider,
      final Provider<MarkActionCateListAsReadInteractor> notiListInteractorProvider) {
    this.cacheStoreProvider = cacheStoreProvider;
    this.actionInteractorProvider = actionInteractorProvider;
    this.unreadInteractorProvider = unreadInteractorProvider;
    this.notiFeedInteractorProvider = notiFeedInteractorProvider;
    this.notiCounterInteractorProvider = notiCounterInteractorProvider;
    this.notiFilterInteractorProvider = notiFilterInteractorProvider;
    this.notiBadgeInteractorProvider = notiBadgeInteractorProvider;
    this.notiReadInteractorProvider = notiReadInteractorProvider;
    this.notiListInteractorProvider = notiListInteractorProvider;
  }

  @Override
  public Object get() {
    // The arguments follow the field order exactly. If the ActionBoxPresenter constructor's
    // parameter order changes, this list must change to match, or dependencies end up in the wrong
    // slots.
    return new ActionBoxPresenter(
        cacheStoreProvider.get(),
        actionInteractorProvider.get(),
        unreadInteractorProvider.get(),
        notiFeedInteractorProvider.get(),
        notiCounterInteractorProvider.get(),
        notiFilterInteractorProvider.get(),
        notiBadgeInteractorProvider.get(),
        notiReadInteractorProvider.get(),
        notiListInteractorProvider.get()
    );
  }
}
