/*
 * Provider that builds a new BizChatBadgeBridge on each get, passing it a badge store fetched from
 * the injected provider at that call.
 */
package com.dalveren.app.react.modules.app.data;

import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;

import javax.inject.Provider;

public final class BizChatBadgeFactory implements Provider {
  public final Provider<BizChatBadgeStore> badgeStoreProvider;

  public BizChatBadgeFactory(Provider<BizChatBadgeStore> badgeStoreProvider) {
    this.badgeStoreProvider = badgeStoreProvider;
  }

  public Object get() {
    return new BizChatBadgeBridge(badgeStoreProvider.get());
  }
}
