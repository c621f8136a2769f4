/*
 * Provider that takes the chat module from its injected provider and exposes the
 * ShopUserDetailProvider returned by getShopUserDetailService().
 */
package com.dalveren.app.application;

import com.dalveren.plugins.chatinterface.ChatModuleProvider;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider;

import java.util.Objects;

import javax.inject.Provider;

public final class ShopUserDetailFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<ChatModuleProvider> chatInterfaceProvider;

  public ShopUserDetailFactory(ApplicationComponent module,
      Provider<ChatModuleProvider> chatInterfaceProvider) {
    this.module = module;
    this.chatInterfaceProvider = chatInterfaceProvider;
  }

  @Override
  public Object get() {
    ChatModuleProvider chatModule = chatInterfaceProvider.get();
    // The chat module decides whether this is a shared or a new service; this class adds no
    // caching.
    ShopUserDetailProvider provider = chatModule.getShopUserDetailService();
    // A chat module that returns null here makes get() throw NullPointerException with this
    // message.
    Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
