package com.dalveren.app.react.modules.app.data;

import com.dalveren.app.application.ShopeeApplication;

import javax.inject.Provider;

/**
 * Holds no state, so one shared INSTANCE serves; each get still builds a new bridge (the unread
 * chat count of the current session's badge store).
 */
public final class DataModelFactory implements Provider {
  public static final DataModelFactory INSTANCE = new DataModelFactory();

  public Object get() {
    return new UnreadChatCountBridge(ShopeeApplication.get().appSession.getChatBadgeStore());
  }
}
