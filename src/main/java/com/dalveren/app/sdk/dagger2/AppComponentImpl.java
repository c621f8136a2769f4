package com.dalveren.app.sdk.dagger2;

import com.dalveren.addon.socialaccount.SocialAccountAddon;
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.domain.interactor.SendExtendedChatInteractor;
import com.dalveren.app.sdk.SDKManager;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.ui.lifecycle.ActivityLifecycleListener;
import com.dalveren.sdk.modules.ui.navigator.NavigatorRegistry;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterAuthManager;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * The SDK's graph over the user session (SDKManager builds it): it serves the SDK module registry
 * and the objects SDKManager is injected with, and hands every user-component binding on to the
 * session's component one-to-one.
 */
public final class AppComponentImpl implements AppUserComponent {

  public final ApplicationModule applicationModule;

  /** The session's user component, which every delegating accessor reads. */
  public final UserComponent userComponent;

  public Provider<LifecycleDispatcher> lifecycleDispatcherProvider;
  public Provider<ActivityLifecycleListener> lifecycleProvider;
  public Provider<InstagramClient> instagramProvider;
  public Provider<TwitterAuthManager> twitterProvider;
  public Provider<NavigatorRegistry> navigatorProvider;
  public Provider<SocialAccountAddon> socialAccountProvider;
  public Provider<Sharing> sharingProvider;
  public Provider<ZenbedexProviderHolder> zenbedexProvider;
  public Provider<com.dalveren.app.util.ABTestManager> abTestProvider;
  /** Memoized, so the SDK keeps one module registry per graph. */
  public Provider<ModuleRegistry> moduleRegistryProvider;

  public AppComponentImpl(ApplicationModule applicationModule, UserComponent userComponent) {
    this.applicationModule = applicationModule;
    this.userComponent = userComponent;
    initialize();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    final UserComponent component = this.userComponent;
    this.lifecycleDispatcherProvider = new Provider<LifecycleDispatcher>() {
      @Override
      public LifecycleDispatcher get() {
        return Objects.requireNonNull(component.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lifecycleProvider = new LifecycleModuleProvider(applicationModule, lifecycleDispatcherProvider);
    this.instagramProvider = new Provider<InstagramClient>() {
      @Override
      public InstagramClient get() {
        return Objects.requireNonNull(component.getInstagramClient(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.twitterProvider = new Provider<TwitterAuthManager>() {
      @Override
      public TwitterAuthManager get() {
        return Objects.requireNonNull(component.getTwitterAuthManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.navigatorProvider = new NavigatorModuleProvider(applicationModule);
    this.socialAccountProvider = new Provider<SocialAccountAddon>() {
      @Override
      public SocialAccountAddon get() {
        return Objects.requireNonNull(component.getSocialAccountModule(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.sharingProvider = new Provider<Sharing>() {
      @Override
      public Sharing get() {
        return Objects.requireNonNull(component.sharing(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.zenbedexProvider = new Provider<ZenbedexProviderHolder>() {
      @Override
      public ZenbedexProviderHolder get() {
        return Objects.requireNonNull(component.zenbedexAddon(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.abTestProvider = new Provider<com.dalveren.app.util.ABTestManager>() {
      @Override
      public com.dalveren.app.util.ABTestManager get() {
        return Objects.requireNonNull(component.getABTestManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.moduleRegistryProvider = DoubleCheck.provider(new SdkConfigProvider(applicationModule, lifecycleProvider,
        instagramProvider, twitterProvider, navigatorProvider, socialAccountProvider, sharingProvider, zenbedexProvider,
        abTestProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills SDKManager's injected members from this graph. The sync interactor and the chatbot
   * message sender are not served yet: the user component declares no geofence API and the
   * sender's class is missing. The typed-message sender is built on first use from the session's
   * parts, as the user graph builds the one behind its send-chat interactor.
   */
  public void injectApplication(SDKManager sdkManager) {
    sdkManager.moduleRegistry = moduleRegistryProvider.get();
    final UserComponent component = this.userComponent;
    sdkManager.sendExtendedChatInteractorProvider = DoubleCheck.lazy(new Provider<SendExtendedChatInteractor>() {
      @Override
      public SendExtendedChatInteractor get() {
        return new SendExtendedChatInteractor(component.eventBus(), new ChatMessageStore(), new PChatStore(),
            component.getUserInfo(), component.jobManager());
      }
    });
    sdkManager.chatTrackerProvider = DoubleCheck.lazy(new Provider<ChatTracker>() {
      @Override
      public ChatTracker get() {
        return ChatTracker.INSTANCE;
      }
    });
  }

  public static final class Builder {
    public ApplicationModule applicationModule;
    public UserComponent appUserModule;

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Objects.requireNonNull(applicationModule);
      return this;
    }

    public Builder appUserModule(UserComponent appUserModule) {
      this.appUserModule = Objects.requireNonNull(appUserModule);
      return this;
    }

    /** Both parts must have been given. */
    public AppUserComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (appUserModule == null) {
        throw new IllegalStateException(UserComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(applicationModule, appUserModule);
    }
  }

  // BEGIN delegated UserComponent methods: the session's user component, handed on one-to-one.

  @Override
  public void injectSubAccountSyncJob(com.dalveren.app.ui.subaccount.jobs.SubAccountSyncJob job) {
    this.userComponent.injectSubAccountSyncJob(job);
  }

  @Override
  public void injectChatUpdateCheckCleanJob(com.dalveren.app.util.jobs.ChatUpdateCheckCleanJob injectInstance) {
    this.userComponent.injectChatUpdateCheckCleanJob(injectInstance);
  }

  @Override
  public void injectBizChatUpdateJob(com.dalveren.app.util.jobs.BizChatUpdateJob injectInstance) {
    this.userComponent.injectBizChatUpdateJob(injectInstance);
  }

  @Override
  public com.dalveren.app.data.store.DataStore dataStore() {
    return Objects.requireNonNull(this.userComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ItemDetailsStore getItemDetailsStore() {
    return Objects.requireNonNull(this.userComponent.getItemDetailsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountSettingsStore subAccountSettingStore() {
    return Objects.requireNonNull(this.userComponent.subAccountSettingStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore dataPointJobConfigStore() {
    return Objects.requireNonNull(this.userComponent.dataPointJobConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ShopInfoStore shopInfoStore() {
    return Objects.requireNonNull(this.userComponent.shopInfoStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.accountfacade.store.AccountStore accountStore() {
    return Objects.requireNonNull(this.userComponent.accountStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ChatBadgeStore chatBadgeStore() {
    return Objects.requireNonNull(this.userComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeeplinkWhitelistStore getDeeplinkWhitelistStore() {
    return Objects.requireNonNull(this.userComponent.getDeeplinkWhitelistStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PermissionStore getPermissionStore() {
    return Objects.requireNonNull(this.userComponent.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DataStore getDataStore() {
    return Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.IdListStore2 getIdListStore2() {
    return Objects.requireNonNull(this.userComponent.getIdListStore2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DiskStatsStore getDiskStatsStore() {
    return Objects.requireNonNull(this.userComponent.getDiskStatsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatMsgResponseProcessor.ChatRequestStores createChatProcessor() {
    return Objects.requireNonNull(this.userComponent.createChatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ChatMessageStore getChatMessageStore() {
    return Objects.requireNonNull(this.userComponent.getChatMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.ReturnRefundListProcessor.ReturnRefundListStores orderProcessor() {
    return Objects.requireNonNull(this.userComponent.orderProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.UnRepliedChatStore getUnRepliedChatStore() {
    return Objects.requireNonNull(this.userComponent.getUnRepliedChatStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatSendResultProcessor.BizChatSendStores bizChatProcessor() {
    return Objects.requireNonNull(this.userComponent.bizChatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.BizChatClearedProcessor.BizChatStoreHolder bizChatClearedProcessor() {
    return Objects.requireNonNull(this.userComponent.bizChatClearedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.OrderSyncProcessor.OrderSyncStores orderSyncProcessor() {
    return Objects.requireNonNull(this.userComponent.orderSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.BizChatUpdateProcessor.BadgeStoreHolder getBadgeStoreHolder() {
    return Objects.requireNonNull(this.userComponent.getBadgeStoreHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.UnreadConvStore getUnreadConvStore() {
    return Objects.requireNonNull(this.userComponent.getUnreadConvStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.AppDataStore getAppDataStore() {
    return Objects.requireNonNull(this.userComponent.getAppDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.ReturnListProcessor.ReturnListStores getReturnListStores() {
    return Objects.requireNonNull(this.userComponent.getReturnListStores(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.AbTestStore contextStore() {
    return Objects.requireNonNull(this.userComponent.contextStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderRateProcessor.OrderRateStores orderProcessor2() {
    return Objects.requireNonNull(this.userComponent.orderProcessor2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PendingStore pendingStore() {
    return Objects.requireNonNull(this.userComponent.pendingStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.BizChatClearedProcessor.SubAccountStores chatDataProcessor() {
    return Objects.requireNonNull(this.userComponent.chatDataProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.SettingConfigStore getSettingConfigStore() {
    return Objects.requireNonNull(this.userComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore() {
    return Objects.requireNonNull(this.userComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeviceStore getDeviceStore() {
    return Objects.requireNonNull(this.userComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies createReactEventProcessor() {
    return Objects.requireNonNull(this.userComponent.createReactEventProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ChatReadProcessor.ChatReadDependencies chatReadDependencies() {
    return Objects.requireNonNull(this.userComponent.chatReadDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.extended.TobLoginResponseHandler.TobLoginResultHandler tobLoginResultHandler() {
    return Objects.requireNonNull(this.userComponent.tobLoginResultHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SendResultProcessor createSendResultProcessor() {
    return Objects.requireNonNull(this.userComponent.createSendResultProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.ShopRequestProcessor.ShopRequestDeps getShopRequestDeps() {
    return Objects.requireNonNull(this.userComponent.getShopRequestDeps(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UserLocationProcessor.UserLocationDeps getUserLocationDeps() {
    return Objects.requireNonNull(this.userComponent.getUserLocationDeps(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.shake.ShakeComponent getShakeDetector() {
    return Objects.requireNonNull(this.userComponent.getShakeDetector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.MassMarkReadNotificationProcessor.Dependencies massReadDependencies() {
    return Objects.requireNonNull(this.userComponent.massReadDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ShopRefreshProcessor.ShopDependencies shopDependencies() {
    return Objects.requireNonNull(this.userComponent.shopDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactStatusProcessor.Dependencies createReactStatusProcessor() {
    return Objects.requireNonNull(this.userComponent.createReactStatusProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ClientStatsSyncManager commonUtils() {
    return Objects.requireNonNull(this.userComponent.commonUtils(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.AuthProcessor.Dependencies createAuthProcessor() {
    return Objects.requireNonNull(this.userComponent.createAuthProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.income.IncomeProcessor.Dependencies createIncomeProcessor() {
    return Objects.requireNonNull(this.userComponent.createIncomeProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.LoginResponseProcessor.LoginSuccessHandler loginSuccessHandler() {
    return Objects.requireNonNull(this.userComponent.loginSuccessHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.AppComponent appComponent() {
    return Objects.requireNonNull(this.userComponent.appComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.auth2.data.AuthStores stores() {
    return Objects.requireNonNull(this.userComponent.stores(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.LoginResponseProcessor.SubAccountLogoutHandler subAccountLogoutHandler() {
    return Objects.requireNonNull(this.userComponent.subAccountLogoutHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.MessageSendResultProcessor createMessageSendResultProcessor() {
    return Objects.requireNonNull(this.userComponent.createMessageSendResultProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.MessageLoadProcessor.Dependencies createMessageLoadProcessor() {
    return Objects.requireNonNull(this.userComponent.createMessageLoadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.item.ItemDataProcessor.Dependencies createItemDataProcessor() {
    return Objects.requireNonNull(this.userComponent.createItemDataProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatProcessorDependencies createChatProcessorDependencies() {
    return Objects.requireNonNull(this.userComponent.createChatProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.LogoutAccountProcessor.LogoutCleaner logoutCleaner() {
    return Objects.requireNonNull(this.userComponent.logoutCleaner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.OtpApi getOtpApi() {
    return Objects.requireNonNull(this.userComponent.getOtpApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.BriefProcessor.Dependencies createBriefProcessor() {
    return Objects.requireNonNull(this.userComponent.createBriefProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.UnreadConvProcessor unreadConvProcessor() {
    return Objects.requireNonNull(this.userComponent.unreadConvProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.account.AccountProcessor accountProcessor() {
    return Objects.requireNonNull(this.userComponent.accountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.UserApi userApi() {
    return Objects.requireNonNull(this.userComponent.userApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConversationInfoProcessor conversationInfoProcessor() {
    return Objects.requireNonNull(this.userComponent.conversationInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.layoutinspector.LayoutInspectorModule layoutInspectorModule() {
    return Objects.requireNonNull(this.userComponent.layoutInspectorModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.ChatSettingsInteractor chatSettingsInteractor() {
    return Objects.requireNonNull(this.userComponent.chatSettingsInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.NotificationEventProcessor notificationEventProcessor() {
    return Objects.requireNonNull(this.userComponent.notificationEventProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.info.OrderInfoProcessor orderInfoProcessor() {
    return Objects.requireNonNull(this.userComponent.orderInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.main.LoginProcessor loginProcessor() {
    return Objects.requireNonNull(this.userComponent.loginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.NotificationSyncProcessor notificationSyncProcessor() {
    return Objects.requireNonNull(this.userComponent.notificationSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ItemApi itemApi() {
    return Objects.requireNonNull(this.userComponent.itemApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.sync.SyncProcessor syncProcessor() {
    return Objects.requireNonNull(this.userComponent.syncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.file.UserFileProvider userFileProvider() {
    return Objects.requireNonNull(this.userComponent.userFileProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.BannerApi bannerApi() {
    return Objects.requireNonNull(this.userComponent.bannerApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.PromotionApi promotionApi() {
    return Objects.requireNonNull(this.userComponent.promotionApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.prelogin.PreLoginProcessor preLoginProcessor() {
    return Objects.requireNonNull(this.userComponent.preLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.reminder.ReminderProcessor reminderProcessor() {
    return Objects.requireNonNull(this.userComponent.reminderProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.webview.WebResourceClient webResourceClient() {
    return Objects.requireNonNull(this.userComponent.webResourceClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.AppSessionState appSessionState() {
    return Objects.requireNonNull(this.userComponent.appSessionState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor reactEventProcessor() {
    return Objects.requireNonNull(this.userComponent.reactEventProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.config.WebConfigProcessor webConfigProcessor() {
    return Objects.requireNonNull(this.userComponent.webConfigProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.accountfacade.data.model.UserInfo userInfo() {
    return Objects.requireNonNull(this.userComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chatbadge.ChatBadgeProcessor chatBadgeProcessor() {
    return Objects.requireNonNull(this.userComponent.chatBadgeProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationProcessor chatNotificationProcessor() {
    return Objects.requireNonNull(this.userComponent.chatNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.activity.ActivityNotificationProcessor activityNotificationProcessor() {
    return Objects.requireNonNull(this.userComponent.activityNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationApi notificationApi() {
    return Objects.requireNonNull(this.userComponent.notificationApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.userinfo.UserInfoProcessor userInfoProcessor() {
    return Objects.requireNonNull(this.userComponent.userInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.item.ItemProcessor.Dependencies createItemProcessor() {
    return Objects.requireNonNull(this.userComponent.createItemProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.TrackingManager getTracker() {
    return Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassConvStatusProcessor createSubAccountMassConvStatusProcessor() {
    return Objects.requireNonNull(this.userComponent.createSubAccountMassConvStatusProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatEventHub createBizChatProcessor() {
    return Objects.requireNonNull(this.userComponent.createBizChatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.EventProcessor.Dependencies createEventProcessorDependencies() {
    return Objects.requireNonNull(this.userComponent.createEventProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.socialaccount.SocialAccountAddon getSocialAccount() {
    return Objects.requireNonNull(this.userComponent.getSocialAccountModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.extended.TobLogoutResponseHandler.TobLogoutResultHandler createTobLogoutResultHandler() {
    return Objects.requireNonNull(this.userComponent.createTobLogoutResultHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatMessageProcessor createChatMessageProcessor() {
    return Objects.requireNonNull(this.userComponent.createChatMessageProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.CategorySyncProcessor.Dependencies createSyncProcessor() {
    return Objects.requireNonNull(this.userComponent.createSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor createConversationSyncProcessor() {
    return Objects.requireNonNull(this.userComponent.createConversationSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies createReactProcessor() {
    return Objects.requireNonNull(this.userComponent.createReactProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.UserNotificationContext createNotificationProcessor() {
    return Objects.requireNonNull(this.userComponent.createNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.extended.clientstats.ClientStatsResponseHandler.ClientStatsHolder createClientStatsHolder() {
    return Objects.requireNonNull(this.userComponent.createClientStatsHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ApiService getApiService() {
    return Objects.requireNonNull(this.userComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UpdateItemShippingProcessor.UpdateItemShippingDeps createWebProcessor() {
    return Objects.requireNonNull(this.userComponent.createWebProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.auth2.PdpaPopupHelper createPdpaPopupHelper() {
    return Objects.requireNonNull(this.userComponent.createPdpaPopupHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.home.helper.HomeDeviceHelper getHomeHelper() {
    return Objects.requireNonNull(this.userComponent.getHomeHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.navigator.ActivityNavigatorHandler getNavigator() {
    return Objects.requireNonNull(this.userComponent.getNavigator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.NotificationProcessor.NotificationInteractorHolder createNotificationInteractorHolder() {
    return Objects.requireNonNull(this.userComponent.createNotificationInteractorHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor.OrderDependencies createOrderProcessor() {
    return Objects.requireNonNull(this.userComponent.createOrderProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.imagepicker.ImagePickerConfig getImagePickerConfig() {
    return Objects.requireNonNull(this.userComponent.getImagePickerConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.NotificationDeleteProcessor.DeleteDependencies createNotificationProcessor2() {
    return Objects.requireNonNull(this.userComponent.createNotificationProcessor2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.PushMessageFetcher getChatInteractor() {
    return Objects.requireNonNull(this.userComponent.getChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.product.ModelComponent productChatInterface() {
    return Objects.requireNonNull(this.userComponent.productChatInterface(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor.OfferDependencies createOfferProcessor() {
    return Objects.requireNonNull(this.userComponent.createOfferProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UserBAStatusProcessor.BaStatusDeps createWebProcessor2() {
    return Objects.requireNonNull(this.userComponent.createWebProcessor2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.data.order.xfactory.OrderXFactory createOrderXFactory() {
    return Objects.requireNonNull(this.userComponent.createOrderXFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.FeatureToggleManager getLocaleUtil() {
    return Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.ArchiveReturnProcessor.ArchiveReturnDeps createOrderWebProcessor() {
    return Objects.requireNonNull(this.userComponent.createOrderWebProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.CommonApi getCommonApi() {
    return Objects.requireNonNull(this.userComponent.getCommonApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.OrderLogisticsApi orderLogisticsApi() {
    return Objects.requireNonNull(this.userComponent.orderLogisticsApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.CheckoutPaidProcessor.CheckoutPaidDependencies createNotificationStatProcessor() {
    return Objects.requireNonNull(this.userComponent.createNotificationStatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.MessageSyncProcessor subAccountUnsortedChatMessageProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountUnsortedChatMessageProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.SessionTracker sessionTracker() {
    return Objects.requireNonNull(this.userComponent.sessionTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.InAppStateStore getInAppStateStore() {
    return Objects.requireNonNull(this.userComponent.getInAppStateStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ImageSearchStore getImageSearchStore() {
    return Objects.requireNonNull(this.userComponent.getImageSearchStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor createSubAccountProcessor() {
    return Objects.requireNonNull(this.userComponent.createSubAccountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.follow.following.FollowingInteractor getFollowingInteractor() {
    return Objects.requireNonNull(this.userComponent.getFollowingInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.FollowRedDotProcessor.FollowDependencies createFollowNotificationProcessor() {
    return Objects.requireNonNull(this.userComponent.createFollowNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor createSubAccountNotificationProcessor() {
    return Objects.requireNonNull(this.userComponent.createSubAccountNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConversationPreviewProcessor createSubAccountListProcessor() {
    return Objects.requireNonNull(this.userComponent.createSubAccountListProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.databridge.DataBridgeProvider getDataBridgeProvider() {
    return Objects.requireNonNull(this.userComponent.getDataBridgeProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.CheckoutUpdateProcessor.CheckoutDependencies notificationOrderProcessor() {
    return Objects.requireNonNull(this.userComponent.notificationOrderProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor.Dependencies actionProcessor() {
    return Objects.requireNonNull(this.userComponent.actionProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.social.twitter.TwitterAuthManager getTwitterClient() {
    return Objects.requireNonNull(this.userComponent.getTwitterClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.request.login.util.LoginRequestSender getLoginRequestSender() {
    return Objects.requireNonNull(this.userComponent.getLoginRequestSender(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.FollowUserProcessor.FollowUserDeps webProcessor() {
    return Objects.requireNonNull(this.userComponent.webProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.friends.FriendsChatInteractor getFriendsChatInteractor() {
    return Objects.requireNonNull(this.userComponent.getFriendsChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.WalletBarProcessor.WalletBarDependencies notiProcessor() {
    return Objects.requireNonNull(this.userComponent.notiProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.GetWalletProcessor.WalletDependencies walletProcessor() {
    return Objects.requireNonNull(this.userComponent.walletProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassReadProcessor subaccountProcessor() {
    return Objects.requireNonNull(this.userComponent.subaccountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor.ArrivalHandler bizChatArrivalProcessor() {
    return Objects.requireNonNull(this.userComponent.bizChatArrivalProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.FabTabProcessor.FabTabEventBusHolder fabTabProcessor() {
    return Objects.requireNonNull(this.userComponent.fabTabProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.UserBriefProcessor.UserBriefDeps userBriefProcessor() {
    return Objects.requireNonNull(this.userComponent.userBriefProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.ReturnUpdateProcessor.ReturnUpdateDeps returnUpdateProcessor() {
    return Objects.requireNonNull(this.userComponent.returnUpdateProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UpdateUserInfoProcessor.UpdateUserInfoDeps updateUserInfoProcessor() {
    return Objects.requireNonNull(this.userComponent.updateUserInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.NotifyProcessor.NotifyDeps notifyProcessor() {
    return Objects.requireNonNull(this.userComponent.notifyProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.UiEventBus getUiEventBus() {
    return Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationProcessor chatNotiProcessor() {
    return Objects.requireNonNull(this.userComponent.chatNotiProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.TobLoginTokenProcessor.TobLoginEventBusHolder tobLoginProcessor() {
    return Objects.requireNonNull(this.userComponent.tobLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.GetUserInfoProcessor.UserInfoDependencies getUserInfoDependencies() {
    return Objects.requireNonNull(this.userComponent.getUserInfoDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.SplitCheckoutProcessor.SplitCheckoutDeps getSplitCheckoutDeps() {
    return Objects.requireNonNull(this.userComponent.getSplitCheckoutDeps(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.NotifyInteractor getNotifyInteractor() {
    return Objects.requireNonNull(this.userComponent.getNotifyInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ChatConfigProcessor.Dependencies getChatConfigProcessorDependencies() {
    return Objects.requireNonNull(this.userComponent.getChatConfigProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.MassMarkUnreadProcessor.Dependencies getMassMarkUnreadDependencies() {
    return Objects.requireNonNull(this.userComponent.getMassMarkUnreadDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor getChatRoomImageInteractor() {
    return Objects.requireNonNull(this.userComponent.getChatRoomImageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ChatSettingProcessor.Dependencies getChatSettingProcessorDependencies() {
    return Objects.requireNonNull(this.userComponent.getChatSettingProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.CheckoutCancelProcessor.CheckoutCancelDependencies getCheckoutCancelDependencies() {
    return Objects.requireNonNull(this.userComponent.getCheckoutCancelDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies getReactEventProcessorDependencies() {
    return Objects.requireNonNull(this.userComponent.getReactEventProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.sdk.modules.chat.internal.ChatModuleImpl getChatModule() {
    return Objects.requireNonNull(this.userComponent.getChatModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.AppStatusHelper appStatusHelper() {
    return Objects.requireNonNull(this.userComponent.appStatusHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.CancelOrderProcessor.CancelOrderDeps getCancelOrderDeps() {
    return Objects.requireNonNull(this.userComponent.getCancelOrderDeps(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.tcp.TcpPinger tcpClient() {
    return Objects.requireNonNull(this.userComponent.tcpClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.friends.UpdateRelationInfoInteractor getUpdateRelationInfoInteractor() {
    return Objects.requireNonNull(this.userComponent.getUpdateRelationInfoInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.LoginInfoProcessor.Dependencies getLoginInfoProcessorDependencies() {
    return Objects.requireNonNull(this.userComponent.getLoginInfoProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chatP2P.ChatP2PUpdateProcessor.Dependencies getChatP2PUpdateDependencies() {
    return Objects.requireNonNull(this.userComponent.getChatP2PUpdateDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.activity.ActivityNotificationProcessor.Dependencies getActivityNotificationDependencies() {
    return Objects.requireNonNull(this.userComponent.getActivityNotificationDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ItemApi getItemApi() {
    return Objects.requireNonNull(this.userComponent.getItemApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatSendResultProcessor.ChatSendDependencies getChatReceiveDependencies() {
    return Objects.requireNonNull(this.userComponent.getChatReceiveDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.friends.GetFriendsInteractor getFriendsInteractor() {
    return Objects.requireNonNull(this.userComponent.getFriendsInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ProductApi getProductApi() {
    return Objects.requireNonNull(this.userComponent.getProductApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactStateProcessor.Dependencies getReactStateProcessorDependencies() {
    return Objects.requireNonNull(this.userComponent.getReactStateProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.income.IncomeProcessor.Handler incomeProcessor() {
    return Objects.requireNonNull(this.userComponent.incomeProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassUnreadProcessor subAccountProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.ChatMessageInteractor chatMessageInteractor() {
    return Objects.requireNonNull(this.userComponent.chatMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor.Handler notificationProcessor() {
    return Objects.requireNonNull(this.userComponent.notificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatMessageProcessor.Handler chatProcessor2() {
    return Objects.requireNonNull(this.userComponent.chatProcessor2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ExtractedHashTagProcessor.SearchKeywordsDependencies searchKeywordsProcessor() {
    return Objects.requireNonNull(this.userComponent.searchKeywordsProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.tracklog.TrackLogManager trackLogManager() {
    return Objects.requireNonNull(this.userComponent.trackLogManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor resendMessageInteractor() {
    return Objects.requireNonNull(this.userComponent.resendMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.AccountApi accountApi() {
    return Objects.requireNonNull(this.userComponent.accountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.marketplacecomponents.core.FeatureComponentContext marketplaceComponents() {
    return Objects.requireNonNull(this.userComponent.marketplaceComponents(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.MatchAttributeProcessor.MatchAttributeDependencies networkSyncProcessor() {
    return Objects.requireNonNull(this.userComponent.networkSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Handler reactProcessor() {
    return Objects.requireNonNull(this.userComponent.reactProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.PushNotificationProcessor.Handler pushNotificationProcessor() {
    return Objects.requireNonNull(this.userComponent.pushNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.EventBus getEventBus() {
    return Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.base.ActivityLifecycleTracker getActivityLifecycleTracker() {
    return Objects.requireNonNull(this.userComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.permissions.impl.PermissionServiceImpl getSzPermissionServiceImpl() {
    return Objects.requireNonNull(this.userComponent.getSzPermissionServiceImpl(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ChatLastReadProcessor.Dependencies getChatLastReadDependencies() {
    return Objects.requireNonNull(this.userComponent.getChatLastReadDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.AttributeModelProcessor.AttributeModelDependencies getAttributeModelDependencies() {
    return Objects.requireNonNull(this.userComponent.getAttributeModelDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.VoucherNotificationProcessor2.VoucherDependencies voucherDependencies() {
    return Objects.requireNonNull(this.userComponent.voucherDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.VerifiedDependencies verifiedDependencies() {
    return Objects.requireNonNull(this.userComponent.verifiedDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ReturnUpdateProcessor.ReturnDependencies returnDependencies() {
    return Objects.requireNonNull(this.userComponent.returnDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ChatClearProcessor.ClearChatDependencies clearChatDependencies() {
    return Objects.requireNonNull(this.userComponent.clearChatDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.CheckoutOrderListProcessor.OrderDependencies getOrderDependencies() {
    return Objects.requireNonNull(this.userComponent.getOrderDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.UnpaidOrderListProcessor.UnpaidOrderListStores unpaidOrderListStores() {
    return Objects.requireNonNull(this.userComponent.unpaidOrderListStores(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ToolTipStore toolTipStore() {
    return Objects.requireNonNull(this.userComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.ConversationApi subAccountApi() {
    return Objects.requireNonNull(this.userComponent.subAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.printer.PrinterConfig printerAddon() {
    return Objects.requireNonNull(this.userComponent.printerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.tracking.NetworkTracker trackingManager() {
    return Objects.requireNonNull(this.userComponent.trackingManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.path.android.jobqueue.JobManager jobManager() {
    return Objects.requireNonNull(this.userComponent.jobManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.core.filestorage.FileStorage fileStorage() {
    return Objects.requireNonNull(this.userComponent.fileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.filepicker.FilePickerBase filePickerAddon() {
    return Objects.requireNonNull(this.userComponent.filePickerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.statusbar.StatusBarModule statusBarAddon() {
    return Objects.requireNonNull(this.userComponent.statusBarAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.location.LocationCallback locationAddon() {
    return Objects.requireNonNull(this.userComponent.locationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeviceStore deviceStore() {
    return Objects.requireNonNull(this.userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ForcedMeCacheStore forcedMeCacheStore() {
    return Objects.requireNonNull(this.userComponent.forcedMeCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.ixtefen.sticker.StickerRepository stickerRepository() {
    return Objects.requireNonNull(this.userComponent.stickerRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.NotiSoundConfigStore notiSoundConfigStore() {
    return Objects.requireNonNull(this.userComponent.notiSoundConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.libdeviceinfo.DeviceInfoFactory deviceInfoFactory() {
    return Objects.requireNonNull(this.userComponent.deviceInfoFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public retrofit2.Retrofit retrofit() {
    return Objects.requireNonNull(this.userComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.HomepageApi homepageApi() {
    return Objects.requireNonNull(this.userComponent.homepageApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.clipboard.ClipboardModule clipboardAddon() {
    return Objects.requireNonNull(this.userComponent.clipboardAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ServiceApi serviceApi() {
    return Objects.requireNonNull(this.userComponent.serviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.layoutinspector.LayoutInspectorConfig layoutInspectorAddon() {
    return Objects.requireNonNull(this.userComponent.layoutInspectorAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.AuthApi authApi() {
    return Objects.requireNonNull(this.userComponent.authApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore whatsappAuthStore() {
    return Objects.requireNonNull(this.userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ShopApi shopApi() {
    return Objects.requireNonNull(this.userComponent.shopApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationSoundApi notificationSoundApi() {
    return Objects.requireNonNull(this.userComponent.notificationSoundApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ConfigApi configApi() {
    return Objects.requireNonNull(this.userComponent.configApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ForbiddenZoneStore forbiddenZoneStore() {
    return Objects.requireNonNull(this.userComponent.forbiddenZoneStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.BroadcastApi broadcastApi() {
    return Objects.requireNonNull(this.userComponent.broadcastApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.OrderApi orderApi() {
    return Objects.requireNonNull(this.userComponent.orderApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.phonenumber.PhoneNumberAddon phoneNumberAddon() {
    return Objects.requireNonNull(this.userComponent.phoneNumberAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebasetracker.FirebaseTrackerModule firebaseTrackerAddon() {
    return Objects.requireNonNull(this.userComponent.firebaseTrackerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.SettingConfigStore settingConfigStore() {
    return Objects.requireNonNull(this.userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.ShopeeApplication shopeeApplication() {
    return Objects.requireNonNull(this.userComponent.shopeeApplication(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.filepreview.FilePreviewModule filePreviewAddon() {
    return Objects.requireNonNull(this.userComponent.filePreviewAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebaseid.FirebaseIdModule firebaseIdAddon() {
    return Objects.requireNonNull(this.userComponent.firebaseIdAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore bottomTabBarStore() {
    return Objects.requireNonNull(this.userComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeviceListStore deviceListStore() {
    return Objects.requireNonNull(this.userComponent.deviceListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.zenbedex.ZenbedexProviderHolder zenbedexAddon() {
    return Objects.requireNonNull(this.userComponent.zenbedexAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore() {
    return Objects.requireNonNull(this.userComponent.deeplinkWhitelistStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ConstantsHolder constantsHolder() {
    return Objects.requireNonNull(this.userComponent.constantsHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.GeoAddressApi geoAddressApi() {
    return Objects.requireNonNull(this.userComponent.geoAddressApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PermissionStore permissionStore() {
    return Objects.requireNonNull(this.userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.RegionConfigStore regionConfigStore() {
    return Objects.requireNonNull(this.userComponent.regionConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DataStore loginStore() {
    return Objects.requireNonNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.datastore.DataStore appDataStore() {
    return Objects.requireNonNull(this.userComponent.appDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ShareConfigStore shareConfigStore() {
    return Objects.requireNonNull(this.userComponent.shareConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache actionRequiredDeleteCache() {
    return Objects.requireNonNull(this.userComponent.actionRequiredDeleteCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DiskStatsStore diskStatsStore() {
    return Objects.requireNonNull(this.userComponent.diskStatsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.logger.LoggerConfig loggerAddon() {
    return Objects.requireNonNull(this.userComponent.loggerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfAddon() {
    return Objects.requireNonNull(this.userComponent.firebasePerfAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ApiService apiService() {
    return Objects.requireNonNull(this.userComponent.apiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.modules.app.data.RnConfigProvider rnConfigProvider() {
    return Objects.requireNonNull(this.userComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.networkinfo.NetworkInfoConfig networkInfoAddon() {
    return Objects.requireNonNull(this.userComponent.networkInfoAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.home.helper.HomeDeviceHelper homeHelper() {
    return Objects.requireNonNull(this.userComponent.homeHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.AegisEncryptor aegisEncryptor() {
    return Objects.requireNonNull(this.userComponent.aegisEncryptor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.navigator.ActivityNavigatorHandler navigator() {
    return Objects.requireNonNull(this.userComponent.navigator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.product.ProductRepository productRepository() {
    return Objects.requireNonNull(this.userComponent.productRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.coinanimation.CoinAnimationBase coinAnimationAddon() {
    return Objects.requireNonNull(this.userComponent.coinAnimationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.digitalsignature.DigitalSignatureComponent digitalSignatureAddon() {
    return Objects.requireNonNull(this.userComponent.digitalSignatureAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.toast.ToastModule toastAddon() {
    return Objects.requireNonNull(this.userComponent.toastAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider shopUserDetailProvider() {
    return Objects.requireNonNull(this.userComponent.shopUserDetailProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ClientApi clientApi() {
    return Objects.requireNonNull(this.userComponent.clientApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository messageShortcutRepository() {
    return Objects.requireNonNull(this.userComponent.messageShortcutRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.fileloader.FileLoaderConfig fileLoaderAddon() {
    return Objects.requireNonNull(this.userComponent.fileLoaderAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory customEventFeaturesAddon() {
    return Objects.requireNonNull(this.userComponent.customEventFeaturesAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.BottomTabApi bottomTabApi() {
    return Objects.requireNonNull(this.userComponent.bottomTabApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeviceInfoPrefs deviceInfoPrefs() {
    return Objects.requireNonNull(this.userComponent.deviceInfoPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.permissions.impl.PermissionServiceImpl permissionsAddon() {
    return Objects.requireNonNull(this.userComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository itemSnapshotRepository() {
    return Objects.requireNonNull(this.userComponent.itemSnapshotRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.AuthPrefs authPrefs() {
    return Objects.requireNonNull(this.userComponent.authPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.offer.OfferManager offerManager() {
    return Objects.requireNonNull(this.userComponent.offerManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.UserLoginStore userLoginStore() {
    return Objects.requireNonNull(this.userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.home.native_home.compzip.ComponentCacheStore compZipHome() {
    return Objects.requireNonNull(this.userComponent.compZipHome(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.sharing.Sharing sharing() {
    return Objects.requireNonNull(this.userComponent.sharing(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.inappupdate.InAppUpdateApi inAppUpdateManager() {
    return Objects.requireNonNull(this.userComponent.inAppUpdateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.actionsheet.ActionSheetConfig actionSheetAddon() {
    return Objects.requireNonNull(this.userComponent.actionSheetAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.ChatUnreadCounter chatUnreadCounter() {
    return Objects.requireNonNull(this.userComponent.chatUnreadCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.base.ActivityLifecycleTracker baseUiModule() {
    return Objects.requireNonNull(this.userComponent.baseUiModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.installedchecker.InstalledCheckerConfig installedCheckerAddon() {
    return Objects.requireNonNull(this.userComponent.installedCheckerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.CrashReporter crashReporter() {
    return Objects.requireNonNull(this.userComponent.crashReporter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public okhttp3.OkHttpClient okHttpClient() {
    return Objects.requireNonNull(this.userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.renvemex.network.app.client.TcpRetryTimer tcpRetryTimer() {
    return Objects.requireNonNull(this.userComponent.tcpRetryTimer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.ServerUrlManager serverUrlManager() {
    return Objects.requireNonNull(this.userComponent.serverUrlManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.DiskSpeedTester diskSpeedTester() {
    return Objects.requireNonNull(this.userComponent.diskSpeedTester(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ChatPacketApi chatPacketApi() {
    return Objects.requireNonNull(this.userComponent.chatPacketApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.arch.network.store.NetworkDataStore networkStore() {
    return Objects.requireNonNull(this.userComponent.networkStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.NetworkState networkState() {
    return Objects.requireNonNull(this.userComponent.networkState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.CartApi cartApi() {
    return Objects.requireNonNull(this.userComponent.cartApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.UiEventBus uiEventBus() {
    return Objects.requireNonNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.arch.network.NetworkManager networkManager() {
    return Objects.requireNonNull(this.userComponent.networkManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.lifecycle.LifecycleDispatcher lifecycleDispatcher() {
    return Objects.requireNonNull(this.userComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.EventBus eventBus() {
    return Objects.requireNonNull(this.userComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ChatApi chatApi() {
    return Objects.requireNonNull(this.userComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.notify.bridge.NotifyConfig notifyBridgeAddon() {
    return Objects.requireNonNull(this.userComponent.notifyBridgeAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.application.ApplicationProvider applicationProvider() {
    return Objects.requireNonNull(this.userComponent.applicationProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.application.ApplicationModule2 applicationAddon() {
    return Objects.requireNonNull(this.userComponent.applicationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.TimeUtil timeUtil() {
    return Objects.requireNonNull(this.userComponent.timeUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.bitracker.BiTrackerModule biTrackerAddon() {
    return Objects.requireNonNull(this.userComponent.biTrackerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.theme.ThemeStore themeStore() {
    return Objects.requireNonNull(this.userComponent.themeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.modules.app.data.AttributionDataStore reactAppData() {
    return Objects.requireNonNull(this.userComponent.reactAppData(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.tcp.TcpPinger tcpPinger() {
    return Objects.requireNonNull(this.userComponent.tcpPinger(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfService firebasePerfService() {
    return Objects.requireNonNull(this.userComponent.firebasePerfService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.screen.DeviceScreenPackageDeps screenAddon() {
    return Objects.requireNonNull(this.userComponent.screenAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore() {
    return Objects.requireNonNull(this.userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.asyncstorage.AsyncStorageAddon asyncStorageAddon() {
    return Objects.requireNonNull(this.userComponent.asyncStorageAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.file.BaseFileHandler fileAddon() {
    return Objects.requireNonNull(this.userComponent.fileAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.DataApi dataApi() {
    return Objects.requireNonNull(this.userComponent.dataApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.marketplacecomponents.core.FeatureComponentContext featureComponentContext() {
    return Objects.requireNonNull(this.userComponent.featureComponentContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.share.ShareHelper shareAddon() {
    return Objects.requireNonNull(this.userComponent.shareAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore getSubAccountSyncStore() {
    return Objects.requireNonNull(this.userComponent.getSubAccountSyncStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.BadgeCountStore getBadgeCountStore() {
    return Objects.requireNonNull(this.userComponent.getBadgeCountStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.shake.ShakeComponent getShakeModule() {
    return Objects.requireNonNull(this.userComponent.getShakeModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore getConversationInfoStore() {
    return Objects.requireNonNull(this.userComponent.getConversationInfoStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.datapoint.DataPointModule getDataPointModule() {
    return Objects.requireNonNull(this.userComponent.getDataPointModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.youtubeaccount.YoutubeAccountAddon getYoutubeAccountAddon() {
    return Objects.requireNonNull(this.userComponent.getYoutubeAccountAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.bizchat.BizChatMessageStore getBizChatMessageStore() {
    return Objects.requireNonNull(this.userComponent.getBizChatMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.SearchKeywordsStore getSearchKeywordsStore() {
    return Objects.requireNonNull(this.userComponent.getSearchKeywordsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ConfigStore getConfigStore() {
    return Objects.requireNonNull(this.userComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PushMessageToFetchStore getPushMessageToFetchStore() {
    return Objects.requireNonNull(this.userComponent.getPushMessageToFetchStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.MediaProcessor getMediaProcessor() {
    return Objects.requireNonNull(this.userComponent.getMediaProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.progress.ProgressModule getProgressModule() {
    return Objects.requireNonNull(this.userComponent.getProgressModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectVideoFileUploadTask(com.dalveren.app.util.file.uploaders.VideoFileUploadTask task) {
    this.userComponent.injectVideoFileUploadTask(task);
  }

  @Override
  public com.dalveren.app.data.store.CartStore getCartStore() {
    return Objects.requireNonNull(this.userComponent.getCartStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.ShopeeVideoRedDotInteractor getShopeeVideoRedDotInteractor() {
    return Objects.requireNonNull(this.userComponent.getShopeeVideoRedDotInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.TrackingHelper getTrackingHelper() {
    return Objects.requireNonNull(this.userComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.PaymentApi getPaymentApi() {
    return Objects.requireNonNull(this.userComponent.getPaymentApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.screenshot.ScreenshotModule getScreenshotModule() {
    return Objects.requireNonNull(this.userComponent.getScreenshotModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendVideoMessageInteractor getUploadAndSendVideoMessageInteractor() {
    return Objects.requireNonNull(this.userComponent.getUploadAndSendVideoMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.PendingMessageStore getPendingMessageStore() {
    return Objects.requireNonNull(this.userComponent.getPendingMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.NotificationSoundStore getNotificationSoundStore() {
    return Objects.requireNonNull(this.userComponent.getNotificationSoundStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter getChatMessageRouter() {
    return Objects.requireNonNull(this.userComponent.getChatMessageRouter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor getCleanTemporaryFilesInteractor() {
    return Objects.requireNonNull(this.userComponent.getCleanTemporaryFilesInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.biometricauth.BiometricAuthModule getBiometricAuthModule() {
    return Objects.requireNonNull(this.userComponent.getBiometricAuthModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.datastore.DataStoreComponent getDataStoreComponent() {
    return Objects.requireNonNull(this.userComponent.getDataStoreComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.file.FileUploader getFileUploader() {
    return Objects.requireNonNull(this.userComponent.getFileUploader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.viewmodel.ChatCounter getChatCounter() {
    return Objects.requireNonNull(this.userComponent.getChatCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.modeldownloader.ModelDownloaderModule2 getModelDownloaderModule() {
    return Objects.requireNonNull(this.userComponent.getModelDownloaderModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore getDataPointJobConfigStore() {
    return Objects.requireNonNull(this.userComponent.getDataPointJobConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.userinfo.UserInfoModule getUserInfoModule() {
    return Objects.requireNonNull(this.userComponent.getUserInfoModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.webview.WebViewCertPinner getWebViewCertPinner() {
    return Objects.requireNonNull(this.userComponent.getWebViewCertPinner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.EmailNotificationStore getEmailNotificationStore() {
    return Objects.requireNonNull(this.userComponent.getEmailNotificationStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectChatCounter(com.dalveren.app.data.viewmodel.ChatCounter counter) {
    this.userComponent.injectChatCounter(counter);
  }

  @Override
  public com.dalveren.plugins.accountfacade.data.model.UserInfo getUserInfo() {
    return Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSAToAgentSendChatJob(com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob job) {
    this.userComponent.injectSAToAgentSendChatJob(job);
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider getChatBadgeCountProvider() {
    return Objects.requireNonNull(this.userComponent.getChatBadgeCountProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationApi getNotificationApi() {
    return Objects.requireNonNull(this.userComponent.getNotificationApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectUploadImageWorker(com.dalveren.app.util.jobs.UploadImageWorker worker) {
    this.userComponent.injectUploadImageWorker(worker);
  }

  @Override
  public com.dalveren.app.data.store.IdListStore getIdListStore() {
    return Objects.requireNonNull(this.userComponent.getIdListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.IdListCacheStore getIdListCacheStore() {
    return Objects.requireNonNull(this.userComponent.getIdListCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ChatBadgeStore getChatBadgeStore() {
    return Objects.requireNonNull(this.userComponent.getChatBadgeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ABTestManager getABTestManager() {
    return Objects.requireNonNull(this.userComponent.getABTestManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.TrackingManager getTrackingManager() {
    return Objects.requireNonNull(this.userComponent.getTrackingManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.mediabrowser.MediaBrowserModule getMediaBrowserModule() {
    return Objects.requireNonNull(this.userComponent.getMediaBrowserModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectImageFileUploadTask(com.dalveren.app.util.file.uploaders.ImageFileUploadTask task) {
    this.userComponent.injectImageFileUploadTask(task);
  }

  @Override
  public com.dalveren.app.data.store.bizchat.BizChatParticipantStore getBizChatParticipantStore() {
    return Objects.requireNonNull(this.userComponent.getBizChatParticipantStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.FeatureApi getFeatureApi() {
    return Objects.requireNonNull(this.userComponent.getFeatureApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.OfferInCartStore getOfferInCartStore() {
    return Objects.requireNonNull(this.userComponent.getOfferInCartStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.databridge.DataBridgeFactory getDataBridgeFactory() {
    return Objects.requireNonNull(this.userComponent.getDataBridgeFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.socialaccount.SocialAccountAddon getSocialAccountModule() {
    return Objects.requireNonNull(this.userComponent.getSocialAccountModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ActionUnreadStore getActionUnreadStore() {
    return Objects.requireNonNull(this.userComponent.getActionUnreadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.screenshot.ScreenshotProvider getScreenshotProvider() {
    return Objects.requireNonNull(this.userComponent.getScreenshotProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.LocalSettingsStore getLocalSettingsStore() {
    return Objects.requireNonNull(this.userComponent.getLocalSettingsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.contactpicker.ContactPickerModule2 getContactPickerModule() {
    return Objects.requireNonNull(this.userComponent.getContactPickerModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.FeatureApi getFeatureApiClient() {
    return Objects.requireNonNull(this.userComponent.getFeatureApiClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.auth2.PdpaPopupHelper getAuthHelper() {
    return Objects.requireNonNull(this.userComponent.getAuthHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PushMessageToFetchStore pushMessageToFetchStore() {
    return Objects.requireNonNull(this.userComponent.pushMessageToFetchStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.LocalCacheStore localCacheStore() {
    return Objects.requireNonNull(this.userComponent.localCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.base.UiBaseService uiBaseService() {
    return Objects.requireNonNull(this.userComponent.uiBaseService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient subAccountNetworkClient() {
    return Objects.requireNonNull(this.userComponent.subAccountNetworkClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.ApplicationState applicationState() {
    return Objects.requireNonNull(this.userComponent.applicationState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.core.datastore.DataStoreManager dataStoreManager() {
    return Objects.requireNonNull(this.userComponent.dataStoreManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSendBizChatRetryJob(com.dalveren.app.util.jobs.SendBizChatRetryJob job) {
    this.userComponent.injectSendBizChatRetryJob(job);
  }

  @Override
  public com.dalveren.app.data.store.ChatSettingsStore getChatSettingsStore() {
    return Objects.requireNonNull(this.userComponent.getChatSettingsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.GetCartCountInteractor getCartCountInteractor() {
    return Objects.requireNonNull(this.userComponent.getCartCountInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.imagepicker.ImagePickerConfig getImagePickerModule() {
    return Objects.requireNonNull(this.userComponent.getImagePickerModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.PushMessageFetcher getPushMessageFetcher() {
    return Objects.requireNonNull(this.userComponent.getPushMessageFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.bizchat.BizChatStore getBizChatStore() {
    return Objects.requireNonNull(this.userComponent.getBizChatStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.BannerStore getBannerStore() {
    return Objects.requireNonNull(this.userComponent.getBannerStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.FeatureToggleManager getFeatureToggleManager() {
    return Objects.requireNonNull(this.userComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.location.LocationConfig getLocationConfig() {
    return Objects.requireNonNull(this.userComponent.getLocationConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ShippingApi getShippingApi() {
    return Objects.requireNonNull(this.userComponent.getShippingApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountPrefStore getSubAccountPrefStore() {
    return Objects.requireNonNull(this.userComponent.getSubAccountPrefStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.MarkMessageAsProcessFailedInteractor getMarkMessageAsProcessFailedInteractor() {
    return Objects.requireNonNull(this.userComponent.getMarkMessageAsProcessFailedInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.PdpaApi getPdpaApi() {
    return Objects.requireNonNull(this.userComponent.getPdpaApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.follow.following.FollowingManager getFollowingManager() {
    return Objects.requireNonNull(this.userComponent.getFollowingManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.permissions.PermissionsConfig getPermissionsConfig() {
    return Objects.requireNonNull(this.userComponent.getPermissionsConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore getReactJobConfigStore() {
    return Objects.requireNonNull(this.userComponent.getReactJobConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.databridge.DataBridgeDependencies getDataBridgeDependencies() {
    return Objects.requireNonNull(this.userComponent.getDataBridgeDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DraftStore getDraftStore() {
    return Objects.requireNonNull(this.userComponent.getDraftStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.social.twitter.TwitterAuthManager getTwitterAuthManager() {
    return Objects.requireNonNull(this.userComponent.getTwitterAuthManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.UserCacheStore getUserCacheStore() {
    return Objects.requireNonNull(this.userComponent.getUserCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.viewmodel.ActivityCounter getActivityCounter() {
    return Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.request.login.util.LoginRequestSender getLoginUtil() {
    return Objects.requireNonNull(this.userComponent.getLoginUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.BlackListStore getBlackListStore() {
    return Objects.requireNonNull(this.userComponent.getBlackListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.accountfacade.AccountFacadeHandler getAccountFacadeHandler() {
    return Objects.requireNonNull(this.userComponent.getAccountFacadeHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.OrderStore getOrderStore() {
    return Objects.requireNonNull(this.userComponent.getOrderStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor getMarkVideoAsFailedInteractor() {
    return Objects.requireNonNull(this.userComponent.getMarkVideoAsFailedInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSAToBuyerSendChatJob(com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob job) {
    this.userComponent.injectSAToBuyerSendChatJob(job);
  }

  @Override
  public com.dalveren.app.data.viewmodel.MeCounter getMeCounter() {
    return Objects.requireNonNull(this.userComponent.getMeCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.friends.SyncFriendsInteractor getSyncFriendsInteractor() {
    return Objects.requireNonNull(this.userComponent.getSyncFriendsInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectMeCounter(com.dalveren.app.data.viewmodel.MeCounter counter) {
    this.userComponent.injectMeCounter(counter);
  }

  @Override
  public com.dalveren.social.instagram.InstagramClient getInstagramClient() {
    return Objects.requireNonNull(this.userComponent.getInstagramClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2 getShopeeContactStore() {
    return Objects.requireNonNull(this.userComponent.getShopeeContactStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.SessionUserMap getSessionUserMap() {
    return Objects.requireNonNull(this.userComponent.getSessionUserMap(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.ChatBadgeResyncManager getChatBadgeResyncManager() {
    return Objects.requireNonNull(this.userComponent.getChatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.authentication.AuthenticationModule getAuthenticationModule() {
    return Objects.requireNonNull(this.userComponent.getAuthenticationModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.AccountRequestAdapter getAccountRequestAdapter() {
    return Objects.requireNonNull(this.userComponent.getAccountRequestAdapter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor getChatBadgeUpdateInteractor() {
    return Objects.requireNonNull(this.userComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.LoginEventTracker getLoginEventTracker() {
    return Objects.requireNonNull(this.userComponent.getLoginEventTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ProfileApi getProfileApi() {
    return Objects.requireNonNull(this.userComponent.getProfileApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ProductUploadStore getProductUploadStore() {
    return Objects.requireNonNull(this.userComponent.getProductUploadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.ShopDetailStore getShopDetailStore() {
    return Objects.requireNonNull(this.userComponent.getShopDetailStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.UserDataInteractor getUserDataInteractor() {
    return Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore getSubAccountMessageStore() {
    return Objects.requireNonNull(this.userComponent.getSubAccountMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.TimestampStore getTimestampStore() {
    return Objects.requireNonNull(this.userComponent.getTimestampStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor getActionGetIdListInteractor() {
    return Objects.requireNonNull(this.userComponent.getActionGetIdListInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectChatSyncJob(com.dalveren.app.util.jobs.ChatSyncJob job) {
    this.userComponent.injectChatSyncJob(job);
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendVideoChatInteractor getUploadAndSendVideoChatInteractor() {
    return Objects.requireNonNull(this.userComponent.getUploadAndSendVideoChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ConversationStore getSubAccountConversationStore() {
    return Objects.requireNonNull(this.userComponent.getSubAccountConversationStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.CustomerCountStore getCustomerCountStore() {
    return Objects.requireNonNull(this.userComponent.getCustomerCountStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.AccountApi getAccountApi() {
    return Objects.requireNonNull(this.userComponent.getAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.filedownloader.FileDownloaderModule getFileDownloaderModule() {
    return Objects.requireNonNull(this.userComponent.getFileDownloaderModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.LivestreamStatusResyncManager getLivestreamStatusResyncManager() {
    return Objects.requireNonNull(this.userComponent.getLivestreamStatusResyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.inappupdate.InAppUpdateDependencies getInAppUpdateDependencies() {
    return Objects.requireNonNull(this.userComponent.getInAppUpdateDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.noti.GetActivityListInteractor getActivityListInteractor() {
    return Objects.requireNonNull(this.userComponent.getActivityListInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PersonalizedPrefillStore getPersonalizedPrefillStore() {
    return Objects.requireNonNull(this.userComponent.getPersonalizedPrefillStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.sdk.modules.chat.internal.ChatEventDispatcher getChatEventDispatcher() {
    return Objects.requireNonNull(this.userComponent.getChatEventDispatcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.bizchat.BizChatBadgeStore getBizChatBadgeStore() {
    return Objects.requireNonNull(this.userComponent.getBizChatBadgeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectActivityCounter(com.dalveren.app.data.viewmodel.ActivityCounter counter) {
    this.userComponent.injectActivityCounter(counter);
  }

  @Override
  public com.dalveren.app.util.friends.FriendsManager getFriendsUtil() {
    return Objects.requireNonNull(this.userComponent.getFriendsUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.FeatureToggleHolderV1 getFeatureToggleHolder() {
    return Objects.requireNonNull(this.userComponent.getFeatureToggleHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.UserApi getUserApi() {
    return Objects.requireNonNull(this.userComponent.getUserApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.MessageChainStore getMessageChainStore() {
    return Objects.requireNonNull(this.userComponent.getMessageChainStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.friends.UpdateFriendsInteractor getUpdateFriendsInteractor() {
    return Objects.requireNonNull(this.userComponent.getUpdateFriendsInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ShopApi getShopApi() {
    return Objects.requireNonNull(this.userComponent.getShopApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSendBizChatJob(com.dalveren.app.util.jobs.SendBizChatJob job) {
    this.userComponent.injectSendBizChatJob(job);
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor getUploadAndSendImageChatInteractor() {
    return Objects.requireNonNull(this.userComponent.getUploadAndSendImageChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.GetFriendInfoInteractor getFriendInfoInteractor() {
    return Objects.requireNonNull(this.userComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.product.ProductUploader getProductUploader() {
    return Objects.requireNonNull(this.userComponent.getProductUploader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectFollowCounter(com.dalveren.app.data.viewmodel.FollowCounter counter) {
    this.userComponent.injectFollowCounter(counter);
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2 getConversationInfoStore2() {
    return Objects.requireNonNull(this.userComponent.getConversationInfoStore2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.tracklog.TrackLogObserver getTrackLogObserver() {
    return Objects.requireNonNull(this.userComponent.getTrackLogObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor getUploadAndSendImageMessageInteractor() {
    return Objects.requireNonNull(this.userComponent.getUploadAndSendImageMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.viewmodel.FollowCounter getFollowCounter() {
    return Objects.requireNonNull(this.userComponent.getFollowCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.FeatureToggleManager featureToggleManager() {
    return Objects.requireNonNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.accountfacade.request.AccountRequests accountRequests() {
    return Objects.requireNonNull(this.userComponent.accountRequests(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.tracklog.TrackLogHistoryStore getTrackLogHistoryStore() {
    return Objects.requireNonNull(this.userComponent.getTrackLogHistoryStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.CartStore followStore() {
    return Objects.requireNonNull(this.userComponent.followStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.UnreadStore unreadStore() {
    return Objects.requireNonNull(this.userComponent.unreadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.CachedLocationStore locationStore() {
    return Objects.requireNonNull(this.userComponent.locationStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.datastore.DataStore getMigrationSource() {
    return Objects.requireNonNull(this.userComponent.getMigrationSource(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.data.order.OrderHelper getOrderHelper() {
    return Objects.requireNonNull(this.userComponent.getOrderHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.LogUploadApi logUploadApi() {
    return Objects.requireNonNull(this.userComponent.logUploadApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSendMessageJob(com.dalveren.app.util.jobs.SendMessageJob job) {
    this.userComponent.injectSendMessageJob(job);
  }

  @Override
  public com.dalveren.app.data.store.UserDataStore userDataStore() {
    return Objects.requireNonNull(this.userComponent.userDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactAppProcessor.Handler reactAppProcessorHandler() {
    return Objects.requireNonNull(this.userComponent.reactAppProcessorHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Handler extendedInfoHandler() {
    return Objects.requireNonNull(this.userComponent.extendedInfoHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountChatProcessor subAccountChatProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountChatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountStore subAccountStore() {
    return Objects.requireNonNull(this.userComponent.subAccountStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebShareProcessor.Handler webShareHandler() {
    return Objects.requireNonNull(this.userComponent.webShareHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebUploadProcessor.Handler webUploadHandler() {
    return Objects.requireNonNull(this.userComponent.webUploadHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.QueueStore queueStore() {
    return Objects.requireNonNull(this.userComponent.queueStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.location.LocationHelper locationHelper() {
    return Objects.requireNonNull(this.userComponent.locationHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactChatProcessor.Handler reactChatHandler() {
    return Objects.requireNonNull(this.userComponent.reactChatHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.GroupStore groupStore() {
    return Objects.requireNonNull(this.userComponent.groupStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.DeviceUtil deviceUtil() {
    return Objects.requireNonNull(this.userComponent.deviceUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.CartProcessor.Handler cartHandler() {
    return Objects.requireNonNull(this.userComponent.cartHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ActivityStore activityStore() {
    return Objects.requireNonNull(this.userComponent.activityStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.income.IncomeDetailProcessor.Handler incomeDetailHandler() {
    return Objects.requireNonNull(this.userComponent.incomeDetailHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ViewedStore viewedStore() {
    return Objects.requireNonNull(this.userComponent.viewedStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ImageLoaderHelper imageLoaderHelper() {
    return Objects.requireNonNull(this.userComponent.imageLoaderHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor subAccountConversationProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountConversationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.item.ItemDetailProcessor.Handler itemDetailHandler() {
    return Objects.requireNonNull(this.userComponent.itemDetailHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMessageProcessor subAccountMessageProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountMessageProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.LogoutProcessor.Handler logoutHandler() {
    return Objects.requireNonNull(this.userComponent.logoutHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.FeedApi feedApi() {
    return Objects.requireNonNull(this.userComponent.feedApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ShopProcessor.Handler shopHandler() {
    return Objects.requireNonNull(this.userComponent.shopHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.SendChatInteractor sendChatInteractor() {
    return Objects.requireNonNull(this.userComponent.sendChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountReadProcessor subAccountReadProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountReadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.UserProcessor.Handler userHandler() {
    return Objects.requireNonNull(this.userComponent.userHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.VoucherApi voucherApi() {
    return Objects.requireNonNull(this.userComponent.voucherApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.OfferStore offerStore() {
    return Objects.requireNonNull(this.userComponent.offerStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountLoginProcessor subAccountLoginProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore subAccountUserStore() {
    return Objects.requireNonNull(this.userComponent.subAccountUserStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.FollowInteractor followInteractor() {
    return Objects.requireNonNull(this.userComponent.followInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.SilentNotificationProcessor silentNotificationProcessor() {
    return Objects.requireNonNull(this.userComponent.silentNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderDetailProcessor.Handler orderDetailHandler() {
    return Objects.requireNonNull(this.userComponent.orderDetailHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.DeviceApi deviceApi() {
    return Objects.requireNonNull(this.userComponent.deviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.FeedProcessor.Handler feedHandler() {
    return Objects.requireNonNull(this.userComponent.feedHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.FollowApi followApi() {
    return Objects.requireNonNull(this.userComponent.followApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.OtpProcessor.Handler otpHandler() {
    return Objects.requireNonNull(this.userComponent.otpHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.webview.WebViewHelper webViewHelper() {
    return Objects.requireNonNull(this.userComponent.webViewHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.ApplicationHelper applicationHelper() {
    return Objects.requireNonNull(this.userComponent.applicationHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.VoucherStore voucherStore() {
    return Objects.requireNonNull(this.userComponent.voucherStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebChatProcessor.Handler webChatHandler() {
    return Objects.requireNonNull(this.userComponent.webChatHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotiDisplayProcessor chatNotiDisplayProcessor() {
    return Objects.requireNonNull(this.userComponent.chatNotiDisplayProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.SearchStore searchStore() {
    return Objects.requireNonNull(this.userComponent.searchStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.helper.ChatHelper chatHelper() {
    return Objects.requireNonNull(this.userComponent.chatHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.NotificationStore notificationStore() {
    return Objects.requireNonNull(this.userComponent.notificationStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.BannerProcessor.Handler bannerHandler() {
    return Objects.requireNonNull(this.userComponent.bannerHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.AppVersionHelper appVersionHelper() {
    return Objects.requireNonNull(this.userComponent.appVersionHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.item.ItemListProcessor.Handler itemListHandler() {
    return Objects.requireNonNull(this.userComponent.itemListHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.PageTracker pageTracker() {
    return Objects.requireNonNull(this.userComponent.pageTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSyncProcessor subAccountSyncProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ToastHelper toastHelper() {
    return Objects.requireNonNull(this.userComponent.toastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatSyncProcessor bizChatSyncProcessor() {
    return Objects.requireNonNull(this.userComponent.bizChatSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ContactProcessor.Handler contactHandler() {
    return Objects.requireNonNull(this.userComponent.contactHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.FeedStore feedStore() {
    return Objects.requireNonNull(this.userComponent.feedStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ProductStore productStore() {
    return Objects.requireNonNull(this.userComponent.productStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.extended.ExtendedConfigProcessor.Handler extendedConfigHandler() {
    return Objects.requireNonNull(this.userComponent.extendedConfigHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.main.LoginProcessor.ResponseHandler loginResponseHandler() {
    return Objects.requireNonNull(this.userComponent.loginResponseHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.main.LoginProcessor.ErrorHandler loginErrorHandler() {
    return Objects.requireNonNull(this.userComponent.loginErrorHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountUnreadProcessor subAccountUnreadProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountUnreadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.WalletStore walletStore() {
    return Objects.requireNonNull(this.userComponent.walletStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ImageStore imageStore() {
    return Objects.requireNonNull(this.userComponent.imageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.screenshot.impl.ScreenshotDetector screenshotDetector() {
    return Objects.requireNonNull(this.userComponent.screenshotDetector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.SearchProcessor.Handler searchHandler() {
    return Objects.requireNonNull(this.userComponent.searchHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountAgentProcessor subAccountAgentProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountAgentProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.RecentStore recentStore() {
    return Objects.requireNonNull(this.userComponent.recentStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactDataProcessor.Handler reactDataHandler() {
    return Objects.requireNonNull(this.userComponent.reactDataHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.SystemNotificationProcessor systemNotificationProcessor() {
    return Objects.requireNonNull(this.userComponent.systemNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.LoginApi loginApi() {
    return Objects.requireNonNull(this.userComponent.loginApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebLoginProcessor.Handler webLoginHandler() {
    return Objects.requireNonNull(this.userComponent.webLoginHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.PushManager pushManager() {
    return Objects.requireNonNull(this.userComponent.pushManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.LoginInteractor loginInteractor() {
    return Objects.requireNonNull(this.userComponent.loginInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.BadgeNotificationProcessor.Handler badgeNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.badgeNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.OrderStatusNotificationProcessor orderStatusNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.orderStatusNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.AccountNotificationProcessor.Handler accountNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.accountNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.LikeProcessor.Handler likeHandler() {
    return Objects.requireNonNull(this.userComponent.likeHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.ChatListInteractor chatListInteractor() {
    return Objects.requireNonNull(this.userComponent.chatListInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatListProcessor.Handler chatListHandler() {
    return Objects.requireNonNull(this.userComponent.chatListHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.product.ProductChatComponent productChatComponent() {
    return Objects.requireNonNull(this.userComponent.productChatComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.TrackingStore trackingStore() {
    return Objects.requireNonNull(this.userComponent.trackingStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebAppProcessor.Handler webAppHandler() {
    return Objects.requireNonNull(this.userComponent.webAppHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebImageProcessor.Handler webImageHandler() {
    return Objects.requireNonNull(this.userComponent.webImageHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.SearchApi searchApi() {
    return Objects.requireNonNull(this.userComponent.searchApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.PromotionNotificationProcessor.Handler promotionNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.promotionNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.CommentApi commentApi() {
    return Objects.requireNonNull(this.userComponent.commentApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.product.ProductChatHelper productChatHelper() {
    return Objects.requireNonNull(this.userComponent.productChatHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomInteractor chatRoomInteractor() {
    return Objects.requireNonNull(this.userComponent.chatRoomInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountStatusProcessor subAccountStatusProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountStatusProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.WalletApi walletApi() {
    return Objects.requireNonNull(this.userComponent.walletApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.permissions.impl.PermissionManager permissionManager() {
    return Objects.requireNonNull(this.userComponent.permissionManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.follow.following.FollowingHelper followingHelper() {
    return Objects.requireNonNull(this.userComponent.followingHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ShopNotificationProcessor.Handler shopNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.shopNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.JobStore jobStore() {
    return Objects.requireNonNull(this.userComponent.jobStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountTransferProcessor subAccountTransferProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountTransferProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSettingProcessor subAccountSettingProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountSettingProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.databridge.impl.DataBridgeRegistry dataBridgeRegistry() {
    return Objects.requireNonNull(this.userComponent.dataBridgeRegistry(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ReturnNotificationProcessor.Handler returnNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.returnNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ChatStore chatStore() {
    return Objects.requireNonNull(this.userComponent.chatStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ShopStore shopStore() {
    return Objects.requireNonNull(this.userComponent.shopStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.home.native_home.compzip.CompZipManager compZipManager() {
    return Objects.requireNonNull(this.userComponent.compZipManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderListProcessor.Handler orderListHandler() {
    return Objects.requireNonNull(this.userComponent.orderListHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ItemStore itemStore() {
    return Objects.requireNonNull(this.userComponent.itemStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.request.login.util.LoginRequestHelper loginRequestHelper() {
    return Objects.requireNonNull(this.userComponent.loginRequestHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.VideoStore videoStore() {
    return Objects.requireNonNull(this.userComponent.videoStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebFileProcessor.Handler webFileHandler() {
    return Objects.requireNonNull(this.userComponent.webFileHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatSendProcessor.Handler chatSendHandler() {
    return Objects.requireNonNull(this.userComponent.chatSendHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.ReadChatInteractor readChatInteractor() {
    return Objects.requireNonNull(this.userComponent.readChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.database.DatabaseManager databaseManager() {
    return Objects.requireNonNull(this.userComponent.databaseManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.base.BaseHelper baseHelper() {
    return Objects.requireNonNull(this.userComponent.baseHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.NetworkHelper networkHelper() {
    return Objects.requireNonNull(this.userComponent.networkHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.WalletNotificationProcessor walletNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.walletNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.friendcommon.external.module.baseinterface.FriendModule friendModule() {
    return Objects.requireNonNull(this.userComponent.friendModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.LoginManager loginManager() {
    return Objects.requireNonNull(this.userComponent.loginManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.VoucherProcessor.Handler voucherHandler() {
    return Objects.requireNonNull(this.userComponent.voucherHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatProcessor.Handler chatHandler() {
    return Objects.requireNonNull(this.userComponent.chatHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatProcessor.ErrorHandler bizChatErrorHandler() {
    return Objects.requireNonNull(this.userComponent.bizChatErrorHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.renvemex.network.app.client.AppClient appClient() {
    return Objects.requireNonNull(this.userComponent.appClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.BadgeManager badgeManager() {
    return Objects.requireNonNull(this.userComponent.badgeManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.DeviceInfoHelper deviceInfoHelper() {
    return Objects.requireNonNull(this.userComponent.deviceInfoHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.DataRepository dataRepository() {
    return Objects.requireNonNull(this.userComponent.dataRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebDataProcessor.Handler webDataHandler() {
    return Objects.requireNonNull(this.userComponent.webDataHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.TrackingProcessor.Handler trackingHandler() {
    return Objects.requireNonNull(this.userComponent.trackingHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.EventTracker eventTracker() {
    return Objects.requireNonNull(this.userComponent.eventTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebNavigationProcessor.Handler webNavigationHandler() {
    return Objects.requireNonNull(this.userComponent.webNavigationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebTrackingProcessor.Handler webTrackingHandler() {
    return Objects.requireNonNull(this.userComponent.webTrackingHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.helper.PermissionHelper permissionHelper() {
    return Objects.requireNonNull(this.userComponent.permissionHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.CommentProcessor.Handler commentHandler() {
    return Objects.requireNonNull(this.userComponent.commentHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.OrderProcessor.Handler orderHandler() {
    return Objects.requireNonNull(this.userComponent.orderHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.NavigationHelper navigationHelper() {
    return Objects.requireNonNull(this.userComponent.navigationHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotiSyncProcessor chatNotiSyncProcessor() {
    return Objects.requireNonNull(this.userComponent.chatNotiSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebContactProcessor.Handler webContactHandler() {
    return Objects.requireNonNull(this.userComponent.webContactHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.DataCache dataCache() {
    return Objects.requireNonNull(this.userComponent.dataCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.UploadProcessor.Handler uploadHandler() {
    return Objects.requireNonNull(this.userComponent.uploadHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebPaymentProcessor.Handler webPaymentHandler() {
    return Objects.requireNonNull(this.userComponent.webPaymentHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.FeedInteractor feedInteractor() {
    return Objects.requireNonNull(this.userComponent.feedInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.PaymentProcessor.Handler paymentHandler() {
    return Objects.requireNonNull(this.userComponent.paymentHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore subAccountTokenStore() {
    return Objects.requireNonNull(this.userComponent.subAccountTokenStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatHistoryProcessor.Handler chatHistoryHandler() {
    return Objects.requireNonNull(this.userComponent.chatHistoryHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.CommentNotificationProcessor.Handler commentNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.commentNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ContactStore contactStore() {
    return Objects.requireNonNull(this.userComponent.contactStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.noti.NotificationInteractor notificationInteractor() {
    return Objects.requireNonNull(this.userComponent.notificationInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager() {
    return Objects.requireNonNull(this.userComponent.lifecycleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomSyncInteractor chatRoomSyncInteractor() {
    return Objects.requireNonNull(this.userComponent.chatRoomSyncInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.UnreadConvStore subAccountUnreadStore() {
    return Objects.requireNonNull(this.userComponent.subAccountUnreadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.TrackingApi trackingApi() {
    return Objects.requireNonNull(this.userComponent.trackingApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.ChatBadgeResyncManager chatManager() {
    return Objects.requireNonNull(this.userComponent.chatManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.CoinApi coinApi() {
    return Objects.requireNonNull(this.userComponent.coinApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.noti.NotificationSyncInteractor notificationSyncInteractor() {
    return Objects.requireNonNull(this.userComponent.notificationSyncInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.RatingNotificationProcessor.Handler ratingNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.ratingNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactFileProcessor.Handler reactFileHandler() {
    return Objects.requireNonNull(this.userComponent.reactFileHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ScreenHelper screenHelper() {
    return Objects.requireNonNull(this.userComponent.screenHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebBridgeProcessor.Handler webBridgeHandler() {
    return Objects.requireNonNull(this.userComponent.webBridgeHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.modules.app.data.ReactAppDataHelper reactAppDataHelper() {
    return Objects.requireNonNull(this.userComponent.reactAppDataHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.tcp.TcpManager tcpManager() {
    return Objects.requireNonNull(this.userComponent.tcpManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.DeviceProcessor.Handler deviceHandler() {
    return Objects.requireNonNull(this.userComponent.deviceHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.LocaleHelper localeHelper() {
    return Objects.requireNonNull(this.userComponent.localeHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfTracker firebasePerfTracker() {
    return Objects.requireNonNull(this.userComponent.firebasePerfTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.datastore.KeyValueStore keyValueStore() {
    return Objects.requireNonNull(this.userComponent.keyValueStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.LiveNotificationProcessor.Handler liveNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.liveNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ContactApi contactApi() {
    return Objects.requireNonNull(this.userComponent.contactApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatSendProcessor.ResponseHandler chatSendResponseHandler() {
    return Objects.requireNonNull(this.userComponent.chatSendResponseHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.RatingApi ratingApi() {
    return Objects.requireNonNull(this.userComponent.ratingApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactTrackingProcessor.Handler reactTrackingHandler() {
    return Objects.requireNonNull(this.userComponent.reactTrackingHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderCountProcessor.Handler orderCountHandler() {
    return Objects.requireNonNull(this.userComponent.orderCountHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountHistoryProcessor subAccountHistoryProcessor() {
    return Objects.requireNonNull(this.userComponent.subAccountHistoryProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomLoadInteractor chatRoomLoadInteractor() {
    return Objects.requireNonNull(this.userComponent.chatRoomLoadInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.UpdateInteractor updateInteractor() {
    return Objects.requireNonNull(this.userComponent.updateInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.product.ProductHelper productHelper() {
    return Objects.requireNonNull(this.userComponent.productHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.FeedNotificationProcessor.Handler feedNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.feedNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountDraftStore subAccountDraftStore() {
    return Objects.requireNonNull(this.userComponent.subAccountDraftStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor orderUpdateHandler() {
    return Objects.requireNonNull(this.userComponent.orderUpdateHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.NotificationSettingProcessor.Handler notificationSettingHandler() {
    return Objects.requireNonNull(this.userComponent.notificationSettingHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.LoadChatInteractor loadChatInteractor() {
    return Objects.requireNonNull(this.userComponent.loadChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.LiveApi liveApi() {
    return Objects.requireNonNull(this.userComponent.liveApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.MeStore meStore() {
    return Objects.requireNonNull(this.userComponent.meStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.HomeStore homeStore() {
    return Objects.requireNonNull(this.userComponent.homeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactBridgeProcessor.Handler reactBridgeHandler() {
    return Objects.requireNonNull(this.userComponent.reactBridgeHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatProcessor.ResponseHandler chatResponseHandler() {
    return Objects.requireNonNull(this.userComponent.chatResponseHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ItemNotificationProcessor.Handler itemNotificationHandler() {
    return Objects.requireNonNull(this.userComponent.itemNotificationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectBizChatMessageJob(com.dalveren.app.util.jobs.BizChatMessageJob job) {
    this.userComponent.injectBizChatMessageJob(job);
  }

  @Override
  public void injectBizChatSyncJob(com.dalveren.app.util.jobs.BizChatSyncJob job) {
    this.userComponent.injectBizChatSyncJob(job);
  }

  @Override
  public void injectChatSendJob(com.dalveren.app.util.jobs.ChatSendJob job) {
    this.userComponent.injectChatSendJob(job);
  }

  @Override
  public void injectSubAccountMessageJob(com.dalveren.app.ui.subaccount.jobs.SubAccountMessageJob job) {
    this.userComponent.injectSubAccountMessageJob(job);
  }
  // END delegated UserComponent methods
}
