package com.dalveren.app.ui.chat;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.sdk.dagger2.DaggerSdkComponent;
import com.dalveren.app.ui.chat2.ChatSelectionState;

import java.util.Objects;

/**
 * The chat screens' graph, written out by hand in the style of the generated Dagger components:
 * user-level objects come from the React app component (the user graph) on every injection, and
 * activity-level objects from the activity holder and the activity's SDK component, which this
 * graph also answers for (SdkComponent, ReactTabView.Injector, ReactInjector).
 * Fields whose type no graph binds (views, presenters the page builds itself) are left to the page.
 */
public final class ChatComponentImpl implements ChatActivityComponent {
  private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

  public final ReactAppComponent appComponent;

  public final ActivityHolder activityHolder;

  public final DaggerSdkComponent sdkComponent;

  /** One selection state per chat screen, shared by its list, cells and input. */
  public final ChatSelectionState chatSelectionState = new ChatSelectionState();

  public ChatComponentImpl(ReactAppComponent appComponent, ActivityHolder activityHolder) {
    this.appComponent = appComponent;
    this.activityHolder = activityHolder;
    this.sdkComponent = new DaggerSdkComponent(activityHolder, appComponent, null);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Callers set both fields, directly or through the setters, then call build().
   */
  public static final class Builder {
    public ReactAppComponent appComponent;

    public ActivityHolder activityComponent;

    public Builder appComponent(ReactAppComponent appComponent) {
      this.appComponent = Objects.requireNonNull(appComponent);
      return this;
    }

    public Builder activityComponent(ActivityHolder activityComponent) {
      this.activityComponent = Objects.requireNonNull(activityComponent);
      return this;
    }

    public ChatComponentImpl build() {
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ReactAppComponent.class.getCanonicalName() + " must be set");
      }
      return new ChatComponentImpl(appComponent, activityComponent);
    }
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.ChatListActivity target) {
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.syncManager = Objects.requireNonNull(appComponent.getLivestreamStatusResyncManager(), NON_NULL);
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserView target) {
    target.activity = activityHolder.activity;
    target.scope = activityHolder.context;
    target.trackingSession = new com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker();
  }

  @Override
  public void injectMediaBrowserAHandler(com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity target) {
    inject(target);
  }

  @Override
  public void injectMediaMoreItemView(com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.mediabrowser.pageview.QrCodeImagePageView target) {
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.activity = activityHolder.activity;
    target.navigator = sdkComponent.getAppUtil();
    target.deviceStore = Objects.requireNonNull(appComponent.getDeviceStore(), NON_NULL);
    target.settingConfigStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
    target.trackingSession = new com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker();
  }

  @Override
  public void injectVideoItemView(com.dalveren.app.ui.chat2.mediabrowser.pageview.VideoItemView target) {
    inject(target);
  }

  @Override
  public void injectChatOrder(com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.search2.SearchChatListView target) {
    target.scope = activityHolder.context;
  }

  @Override
  public void injectSearchAHandler(com.dalveren.app.ui.chat2.search2.ChatSearchActivity target) {
    inject(target);
  }

  @Override
  public void injectToAgentAHandler(com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatBaseActivity target) {
    inject(target);
  }

  @Override
  public void injectSubAccountAHandler(com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell target) {
    target.navigator = sdkComponent.getAppUtil();
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void injectChatListBHandler(com.dalveren.app.ui.subaccount.ui.chatlist.ChatListFilterView target) {
    inject(target);
  }

  @Override
  public void injectBuyerHHandler(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView2 target) {
    inject(target);
  }

  @Override
  public void injectOrderSelectionView(com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountOrderSelectionView target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView target) {
    target.mActivity = activityHolder.activity;
    target.mFabricClient = Objects.requireNonNull(appComponent.crashReporter(), NON_NULL);
    target.mActionBar = sdkComponent.actionBarProvider.get();
    target.mProgress = sdkComponent.commonUiProvider.get();
    target.mUserInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.navigator = sdkComponent.getAppUtil();
    target.forbiddenZoneStore = Objects.requireNonNull(appComponent.forbiddenZoneStore(), NON_NULL);
    target.offerComponent = Objects.requireNonNull(appComponent.offerManager(), NON_NULL);
    target.mScope = activityHolder.context;
    target.activityResultParser = new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.OfferMessageParser();
    // No binding in the user graph or the activity module: ToBuyerDataSource ownerComponent, ToBuyerChatRoomPresenter mPresenter, ActionFactory actionFactory.
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerDataSource target) {
    // No binding in the user graph or the activity module: GetChatMessageInteractor getChatMessageInteractor, SyncChatMessageInteractor syncChatMessageInteractor.
  }

  @Override
  public void injectChatHistoryActivity(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void injectBuyerRoomHandler(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatActivity target) {
    inject(target);
  }

  @Override
  public void injectChatListSearchGHandler(com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatSearchBaseActivity target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.cell.OrderCardView target) {
    target.navigator = sdkComponent.getAppUtil();
  }

  @Override
  public void injectSubAccountBHandler(com.dalveren.app.ui.subaccount.ui.cell.OfferCellView target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.cell.ProductCardView target) {
    target.navigator = sdkComponent.getAppUtil();
  }

  @Override
  public void injectOrderItemView(com.dalveren.app.ui.subaccount.ui.cell.OrderItemView target) {
    inject(target);
  }

  @Override
  public void injectProductItemView(com.dalveren.app.ui.subaccount.ui.cell.ProductItemView target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatLiveAgentPromptView target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
  }

  @Override
  public void injectChatLocalItemContainer(com.dalveren.app.ui.chat.cell.ChatLocalItemContainer target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatFaqFeedbackButtonsView target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
  }

  @Override
  public void injectChatLocalItemView(com.dalveren.app.ui.chat.cell.ChatMessageItemView target) {
    inject(target);
  }

  @Override
  public void injectChatStickerItemViewHandler(com.dalveren.app.ui.chat.cell.ChatStickerItemView target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatEndedNotificationView target) {
    target.navigator = sdkComponent.getAppUtil();
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatFaqCategoryListView target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
  }

  @Override
  public void injectChatFaqQuestionListView(com.dalveren.app.ui.chat.cell.ChatFaqQuestionListView target) {
    inject(target);
  }

  @Override
  public void injectChatDefaultCellHandler(com.dalveren.app.ui.chat.cell.ChatDefaultCell target) {
    inject(target);
  }

  @Override
  public void injectBaseChatItemView(com.dalveren.app.ui.chat.cell.BaseChatItemView target) {
    inject(target);
  }

  @Override
  public void injectAgentPromptItemView(com.dalveren.app.ui.chat.cell.AgentPromptItemView target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatFaqView target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
  }

  @Override
  public void injectBroadcastNoticeView(com.dalveren.app.ui.chat.cell.BroadcastNoticeView target) {
    inject(target);
  }

  @Override
  public void injectChatRemoteItemContainer(com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer target) {
    inject(target);
  }

  @Override
  public void injectChatItemContainerView(com.dalveren.app.ui.chat.cell.ChatItemContainerView target) {
    inject(target);
  }

  @Override
  public void injectFaqHistoryItemViewHandler(com.dalveren.app.ui.chat.cell.FaqHistoryItemView target) {
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void injectBizChatHandler(com.dalveren.app.ui.bizchat.BizChatActivity target) {
    inject(target);
  }

  @Override
  public void inject(com.dalveren.app.ui.bizchat.BizChatView target) {
    target.mScope = activityHolder.context;
    target.forbiddenZoneStore = Objects.requireNonNull(appComponent.forbiddenZoneStore(), NON_NULL);
    target.mProgress = sdkComponent.commonUiProvider.get();
    target.mActionBar = sdkComponent.actionBarProvider.get();
    target.mUserInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.mFabricClient = Objects.requireNonNull(appComponent.crashReporter(), NON_NULL);
    target.mActivity = activityHolder.activity;
    target.mNavigator = sdkComponent.getAppUtil();
    // No binding in the user graph or the activity module: BizChatPresenter mPresenter.
  }

  @Override
  public void inject(com.dalveren.app.ui.bizchat.BizChatActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.chathistory.ChatHistoryContentView target) {
    target.scope = activityHolder.context;
    target.chatItemConfig = chatSelectionState;
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.cell.OfferCellView target) {
    target.biTrackerV3 = sdkComponent.trackingProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerOptionGrid target) {
    target.component = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.send.SendOptionPagerView target) {
    target.settingConfigStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
    target.appState = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.configHelper = Objects.requireNonNull(appComponent.getFeatureToggleManager(), NON_NULL);
    target.remoteConfig = Objects.requireNonNull(appComponent.rnConfigProvider(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.SdkMessageBubble target) {
    target.chatHelper = chatSelectionState;
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountOrderSelectionView target) {
    target.mActivity = activityHolder.activity;
    target.mNavigator = sdkComponent.getAppUtil();
    target.mScope = activityHolder.context;
    target.mPresenter = new com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListPresenter(new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerOrderListInteractor(Objects.requireNonNull(appComponent.getEventBus(), NON_NULL), new com.dalveren.app.data.store.UserShopInfoStore(), new com.dalveren.app.data.store.order.OrderDetailStore(), new com.dalveren.app.data.store.CheckoutItemStore()), new com.dalveren.app.domain.interactor.FetchOrderListInteractor(Objects.requireNonNull(appComponent.getEventBus(), NON_NULL), Objects.requireNonNull(appComponent.orderApi(), NON_NULL), new com.dalveren.app.data.store.order.OrderDetailStore(), new com.dalveren.app.data.store.order.OrderIdCacheStore(), new com.dalveren.app.ui.subaccount.data.store.OrderIdListStore(), Objects.requireNonNull(appComponent.chatApi(), NON_NULL)));
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.search2.ChatSearchActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatOfferItemView target) {
    target.priceFormatter = sdkComponent.getAppUtil();
    target.offerHelper = Objects.requireNonNull(appComponent.offerManager(), NON_NULL);
    target.sessionHelper = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.trackingHelper = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatTextTranslationCell target) {
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.chatTracker = sdkComponent.getAppUtil();
    target.uiEventBusProvider = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.chatState = chatSelectionState;
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatlist.ChatListFilterView target) {
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.product.ChatProductFragment target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.send.SendOptionGridView target) {
    target.appState = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.SystemMessageView target) {
    target.dataStore = Objects.requireNonNull(appComponent.getDeviceStore(), NON_NULL);
    target.linkHelper = sdkComponent.getAppUtil();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatProductBannerView target) {
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.actionHelper = sdkComponent.getAppUtil();
    target.itemHelper = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectionView target) {
    target.mScope = activityHolder.context;
    target.mActionBar = sdkComponent.actionBarProvider.get();
    // No binding in the user graph or the activity module: ProductListPresenter mPresenter.
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatBaseActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatFaqQuestionListView target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatProductCell target) {
    target.navigator = sdkComponent.getAppUtil();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dataHelper = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.tracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatDataSource target) {
    // The sub-account part has not written ChatDataSource yet; its fields are set here once it exists.
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.StickerMessageView target) {
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.cell.OrderItemView target) {
    target.navigator = sdkComponent.getAppUtil();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.AgentPromptItemView target) {
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatStickerItemView target) {
    target.fileStorage = Objects.requireNonNull(appComponent.fileStorage(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatSearchBaseActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.order.OrderSelectCell target) {
    target.activity = activityHolder.activity;
    target.activityScope = activityHolder.context;
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.getAppUtil();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.ChatActivity target) {
    target.manager = Objects.requireNonNull(appComponent.getLivestreamStatusResyncManager(), NON_NULL);
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer target) {
    target.chatItemConfig = chatSelectionState;
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.OrderCardView target) {
    target.priceFormatter = sdkComponent.getAppUtil();
    target.sessionHelper = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.currentUser = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatlist.SubAccountChatListActivity target) {
    target.navigator = sdkComponent.getAppUtil();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.mLoginManger = new com.dalveren.app.manager.LoginPrefs();
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
    // No binding in the user graph or the activity module: DistributionStatusPresenter mPresenter.
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.cell.ProductItemView target) {
    target.navigator = sdkComponent.getAppUtil();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.ChatListTabView target) {
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.toagent.AgentChatView target) {
    // The sub-account part has not written AgentChatView yet; its fields are set here once it exists.
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.mediabrowser.pageview.VideoItemView target) {
    target.fileStorage = Objects.requireNonNull(appComponent.fileStorage(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.BaseChatItemView target) {
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductItemHolder target) {
    // The sub-account part has not written ProductItemHolder yet; its fields are set here once it exists.
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatItemContainerView target) {
    target.viewState = chatSelectionState;
    // No binding in the user graph or the activity module: TextView timeView, TintedImageView bubbleColorHolder, ChatContentContainer contentContainer.
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.BroadcastNoticeView target) {
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.ChatPageView target) {
    target.settingConfigStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
    target.chatStore = Objects.requireNonNull(appComponent.forbiddenZoneStore(), NON_NULL);
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.featureToggle = Objects.requireNonNull(appComponent.getFeatureToggleManager(), NON_NULL);
    target.navigator = sdkComponent.navigatorHandler.get();
    target.chatState = chatSelectionState;
    target.chatRoomManager = Objects.requireNonNull(appComponent.getLivestreamStatusResyncManager(), NON_NULL);
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.loadingView = sdkComponent.commonUiProvider.get();
    target.contactHelper = activityHolder.context;
    target.trackingManager = sdkComponent.getAppUtil();
    target.activity = activityHolder.activity;
    // No binding in the user graph or the activity module: ActivityLifecycleHolder lifecycleTracker, ChatMessageAdapter adapter, LoadMoreHelper loadMoreController, LinearLayoutManager layoutManager, ChatRecyclerView recyclerView, View inputContainer, ChatInputLayout inputBar, ChatReplyBarView replyBarView, ChatShortcutView shortcutView, NoticeBanner holidayModeView, NoticeBanner autoTranslationView, TextView tipView, View titleView, TextView unreadHintView, ImageView backgroundImage, ChatSearchNavigationView searchNavigationView, TextView blockedHintView, ChatUserLatestActivityView latestActivityView, NoticeBanner searchBadgeView, View searchContainer, ChatConversationPresenter listener.
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatLocalItemContainer target) {
    target.chatItemConfig = chatSelectionState;
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView2 target) {
    target.scope = activityHolder.context;
    target.chatItemConfig = chatSelectionState;
    // No binding in the user graph or the activity module: ChatHistoryPresenter presenter.
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchView target) {
    target.scope = activityHolder.context;
    // No binding in the user graph or the activity module: ChatListSearchPresenter presenter.
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatDefaultCell target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView target) {
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrderActivity target) {
    target.eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(), NON_NULL);
    target.loadingOverlay = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.dialogHelper = sdkComponent.commonDialogProvider.get();
    target.navigator = sdkComponent.getAppUtil();
    target.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(), NON_NULL);
    target.dataStore = Objects.requireNonNull(appComponent.dataStore(), NON_NULL);
    target.chatBadgeUpdateInteractor = Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL);
    target.commonDialogHelper = sdkComponent.commonDialogProvider.get();
    target.actionBar = sdkComponent.actionBarProvider.get();
    target.biTracker = sdkComponent.trackingProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentOptionGrid target) {
    target.component = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.ChatItemView target) {
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.statusResyncManager = Objects.requireNonNull(appComponent.getLivestreamStatusResyncManager(), NON_NULL);
    target.navigator = sdkComponent.getAppUtil();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatMessageItemView target) {
  }

  @Override
  public void injectBuy(com.dalveren.app.ui.common.buy.AddCartPanelData target) {
    target.activityScope = activityHolder.context;
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.trackingManager = Objects.requireNonNull(appComponent.getTrackingManager(), NON_NULL);
    target.biTracker = sdkComponent.trackingProvider.get();
    target.featureToggleManager = Objects.requireNonNull(appComponent.getFeatureToggleManager(), NON_NULL);
    target.navigator = sdkComponent.getAppUtil();
    target.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.activity = activityHolder.activity;
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.send.ChatInputView target) {
    target.settings = activityHolder.context;
    target.eventSender = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.settingStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.send.ChatInputLayout target) {
    target.settings = activityHolder.context;
    target.eventSender = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.settingStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.order.views.OrderItemView2 target) {
    target.viewContext = sdkComponent.getAppUtil();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatOrderBubbleView target) {
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.orderActions = sdkComponent.getAppUtil();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.ChatConversationView target) {
    target.chatNavigator = sdkComponent.getAppUtil();
    target.chatUtil = activityHolder.context;
    target.chatStore = Objects.requireNonNull(appComponent.getChatSettingsStore(), NON_NULL);
    target.commonState = sdkComponent.commonUiProvider.get();
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    target.settingConfigStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
    target.featureManager = new com.dalveren.app.manager.LoginPrefs();
    // No binding in the user graph or the activity module: ChatListPresenter presenter.
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.ChatAllTabView target) {
    target.featureToggleManager = Objects.requireNonNull(appComponent.getFeatureToggleManager(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.ChatContentContainer target) {
    target.contextMenu = new com.dalveren.app.ui.chat2.contextmenu.ChatContextMenu();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatCellView target) {
    target.cartTracker = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
  }

  @Override
  public void injectAllPresenter(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ConversationListPresenter target) {
    target.saSyncLatestConversationInteractor = new com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor(Objects.requireNonNull(appComponent.getEventBus(), NON_NULL), Objects.requireNonNull(appComponent.getSubAccountSyncStore(), NON_NULL));
    // No binding in the user graph or the activity module: LocalUnreadConversationsInteractor getConversationInteractor, SAStartParticipateInteractor setSubAccountStatusInteractor, SAGetParticipateStatusInteractor getSubAccountStatusInteractor, SAGetIndicatorStatusInteractor getSubAccountInteractor.
  }

  @Override
  public void injectUnreadPresenter(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationPresenter target) {
    // No binding in the user graph or the activity module: GetSubAccountUnreadConversationsInteractor getUnreadConversationInteractor, SAStartParticipateInteractor setSubAccountStatusInteractor, SAGetParticipateStatusInteractor getSubAccountStatusInteractor, SAGetIndicatorStatusInteractor getSubAccountInteractor.
  }

  @Override
  public void injectProductModule(com.dalveren.app.react.modules.ui.product.AddToCartPresenter presenter) {
    sdkComponent.injectProductModule(presenter);
  }

  @Override
  public void injectNavigatorModule(com.dalveren.app.react.modules.ui.navigator.ReactNavigatorModule module) {
    sdkComponent.injectNavigatorModule(module);
  }

  @Override
  public void injectSdk(com.dalveren.app.sdk.ReactPageHost reactPageHost) {
    sdkComponent.injectSdk(reactPageHost);
  }

  @Override
  public void injectMaterialTabView(com.dalveren.app.ui.common.MaterialTabView view) {
    sdkComponent.injectMaterialTabView(view);
  }

  @Override
  public void injectOptionRow(com.dalveren.app.ui.home.me.v3.OptionRow row) {
    sdkComponent.injectOptionRow(row);
  }

  @Override
  public void injectHelper(com.dalveren.app.helper.ChatHelper helper) {
    sdkComponent.injectHelper(helper);
  }

  @Override
  public com.dalveren.app.util.Navigator getAppUtil() {
    return sdkComponent.getAppUtil();
  }

  @Override
  public void registerPopup(com.dalveren.app.ui.product.scam.ScamPopupContainer container) {
    sdkComponent.registerPopup(container);
  }

  @Override
  public void injectFilePreview(com.dalveren.app.ui.filepreview.FilePreviewActivity activity) {
    sdkComponent.injectFilePreview(activity);
  }

  @Override
  public void injectImageManager(com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper helper) {
    sdkComponent.injectImageManager(helper);
  }

  @Override
  public void injectReactTabView(com.dalveren.app.ui.home.react.ReactTabView view) {
    sdkComponent.injectReactTabView(view);
  }

  @Override
  public void injectFilePreviewView(com.dalveren.app.ui.filepreview.FilePreviewView view) {
    sdkComponent.injectFilePreviewView(view);
  }

  @Override
  public void injectAvatarView(com.dalveren.app.ui.common.AvatarView view) {
    sdkComponent.injectAvatarView(view);
  }

  @Override
  public void injectEmail(com.dalveren.app.react.modules.ui.email.EmailHelper helper) {
    sdkComponent.injectEmail(helper);
  }

  @Override
  public void injectProgress(com.dalveren.app.react.modules.ui.progress.ProgressModule module) {
    sdkComponent.injectProgress(module);
  }

  @Override
  public com.dalveren.app.inappupdate.addon.InAppUpdateAddon getInAppUpdateManager() {
    return sdkComponent.getInAppUpdateManager();
  }

  @Override
  public void injectVideoModule(com.dalveren.app.react.modules.ui.video.VideoPlayerHelper videoPlayerHelper) {
    sdkComponent.injectVideoModule(videoPlayerHelper);
  }

  @Override
  public void injectAutomatedSharing(com.dalveren.app.react.modules.app.automatedsharing.AutomatedSharingModule automatedSharingModule) {
    sdkComponent.injectAutomatedSharing(automatedSharingModule);
  }

  @Override
  public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    sdkComponent.injectHomeActivity(view);
  }

  @Override
  public void injectActionBarView(com.dalveren.app.ui.actionbar.ActionBarView view) {
    sdkComponent.injectActionBarView(view);
  }

  @Override
  public com.dalveren.addon.permissions.PermissionsService getPermissionManager() {
    return sdkComponent.getPermissionManager();
  }
}
