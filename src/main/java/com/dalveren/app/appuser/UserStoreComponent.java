package com.dalveren.app.appuser;

/**
 * The per-user stores of the user graph. AppUserComponentImpl implements them;
 * UserComponent joins them with the app graph.
 */
public interface UserStoreComponent {
  com.dalveren.app.data.store.DataStore dataStore();
  com.dalveren.app.data.store.ItemDetailsStore getItemDetailsStore();
  com.dalveren.app.ui.subaccount.data.store.SubAccountSettingsStore subAccountSettingStore();
  com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore dataPointJobConfigStore();
  com.dalveren.app.data.store.ShopInfoStore shopInfoStore();
  com.dalveren.plugins.accountfacade.store.AccountStore accountStore();
  com.dalveren.app.data.store.ChatBadgeStore chatBadgeStore();
  com.dalveren.app.data.store.DeeplinkWhitelistStore getDeeplinkWhitelistStore();
  com.dalveren.app.data.store.PermissionStore getPermissionStore();
  com.dalveren.app.data.store.DataStore getDataStore();
  com.dalveren.app.data.store.IdListStore2 getIdListStore2();
  com.dalveren.app.data.store.DiskStatsStore getDiskStatsStore();
  com.dalveren.app.network.processors.chat.ChatMsgResponseProcessor.ChatRequestStores createChatProcessor();
  com.dalveren.app.data.store.ChatMessageStore getChatMessageStore();
  com.dalveren.app.network.processors.order.ReturnRefundListProcessor.ReturnRefundListStores orderProcessor();
  com.dalveren.app.data.store.UnRepliedChatStore getUnRepliedChatStore();
  com.dalveren.app.network.processors.chat.ChatSendResultProcessor.BizChatSendStores bizChatProcessor();
  com.dalveren.app.network.processors.chat.BizChatClearedProcessor.BizChatStoreHolder bizChatClearedProcessor();
  com.dalveren.app.network.processors.OrderSyncProcessor.OrderSyncStores orderSyncProcessor();
  com.dalveren.app.network.processors.chat.BizChatUpdateProcessor.BadgeStoreHolder getBadgeStoreHolder();
  com.dalveren.app.ui.subaccount.data.store.UnreadConvStore getUnreadConvStore();
  com.dalveren.app.data.store.AppDataStore getAppDataStore();
  com.dalveren.app.network.processors.order.ReturnListProcessor.ReturnListStores getReturnListStores();
  com.dalveren.app.data.store.AbTestStore contextStore();
  com.dalveren.app.network.processors.order.OrderRateProcessor.OrderRateStores orderProcessor2();
  com.dalveren.app.data.store.PendingStore pendingStore();
  com.dalveren.app.network.processors.chat.BizChatClearedProcessor.SubAccountStores chatDataProcessor();
  com.dalveren.app.data.store.SettingConfigStore getSettingConfigStore();
  com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore();
  com.dalveren.app.data.store.DeviceStore getDeviceStore();
}
