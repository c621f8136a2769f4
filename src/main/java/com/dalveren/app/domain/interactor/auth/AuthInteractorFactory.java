/*
 * Builds a CheckWhatsappUrlInteractor from providers of an EventBus, an AuthApi and a
 * WhatsappAuthStore. Each get() call reads all three providers and passes their values to the
 * constructor in that order, making a new interactor every time.
 */
package com.dalveren.app.domain.interactor.auth;

import javax.inject.Provider;

public final class AuthInteractorFactory implements Provider {
  public final javax.inject.Provider<com.dalveren.app.util.EventBus> sessionProvider;

  public final javax.inject.Provider<com.dalveren.app.network.http.api.AuthApi> authApiProvider;

  public final
      javax.inject.Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore>
      whatsAppStoreProvider;

  public AuthInteractorFactory(
      javax.inject.Provider<com.dalveren.app.util.EventBus> sessionProvider,
      javax.inject.Provider<com.dalveren.app.network.http.api.AuthApi> authApiProvider,
      javax.inject.Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore> whatsAppStoreProvider) {
    this.sessionProvider = sessionProvider;
    this.authApiProvider = authApiProvider;
    this.whatsAppStoreProvider = whatsAppStoreProvider;
  }

  /**
   * Implements the raw Provider type, so this returns Object and callers must cast the result to
   * the interactor.
   */
  @Override
  public Object get() {
    return new CheckWhatsappUrlInteractor(
        sessionProvider.get(), authApiProvider.get(), whatsAppStoreProvider.get());
  }
}
