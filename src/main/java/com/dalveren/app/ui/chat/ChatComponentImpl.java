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
 * The views the page binds itself are left to it; presenters are built here with their interactors.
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
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.app.data.store.ChatMessageStore chatStore = Objects.requireNonNull(appComponent.getChatMessageStore(), NON_NULL);
    com.dalveren.app.data.store.MessageChainStore mediaStore = Objects.requireNonNull(appComponent.getMessageChainStore(), NON_NULL);
    target.presenter = new com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserPresenter(
        new com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState(),
        new com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor(eventBus, mediaStore, chatStore,
            new com.dalveren.app.domain.interactor.chat.GetMediaMessageIdInteractor(eventBus, Objects.requireNonNull(appComponent.chatApi(), NON_NULL), mediaStore)),
        new com.dalveren.app.domain.interactor.chat.GetMediaMessagesInteractor(eventBus, mediaStore, chatStore),
        new com.dalveren.app.domain.interactor.chat.GetRequestingMediaMessageInteractor(eventBus, chatStore),
        new com.dalveren.app.domain.interactor.SaveImageToGalleryInteractor(eventBus),
        target.trackingSession);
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
    target.presenter = new com.dalveren.app.ui.chat2.search2.ChatSearchPresenter(
        new com.dalveren.app.domain.interactor.newi.SearchChatInteractor(Objects.requireNonNull(appComponent.getEventBus(), NON_NULL),
            chatSearchApi(), new com.dalveren.app.data.store.UserBriefStore(), new com.dalveren.app.data.store.ChatP2PStore(),
            Objects.requireNonNull(appComponent.getChatMessageStore(), NON_NULL), Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL),
            Objects.requireNonNull(appComponent.getChatBadgeStore(), NON_NULL), Objects.requireNonNull(appComponent.getCustomerCountStore(), NON_NULL),
            Objects.requireNonNull(appComponent.getChatBadgeResyncManager(), NON_NULL)),
        Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL), sdkComponent.getAppUtil());
  }

  /** The chat search service, made from the user graph's Retrofit. */
  private com.dalveren.app.network.http.api.ChatSearchApi chatSearchApi() {
    return Objects.requireNonNull(appComponent.retrofit(), NON_NULL).create(com.dalveren.app.network.http.api.ChatSearchApi.class);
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
    target.mPresenter = toBuyerChatRoomPresenter();
    // No binding in the user graph or the activity module: ToBuyerDataSource ownerComponent, ActionFactory actionFactory.
  }

  /**
   * The sub-account's buyer chat presenter with its interactors, one set per page, on the user
   * graph's sub-account stores and API; the send helpers are shared by its send interactors.
   */
  private com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatRoomPresenter toBuyerChatRoomPresenter() {
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.app.network.http.api.ChatApi chatApi = Objects.requireNonNull(appComponent.chatApi(), NON_NULL);
    com.dalveren.app.data.store.SettingConfigStore settingConfigStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.network.ConversationApi conversationApi = Objects.requireNonNull(appComponent.subAccountApi(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore syncStore = Objects.requireNonNull(appComponent.getSubAccountSyncStore(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.PendingMessageStore pendingMessageStore = Objects.requireNonNull(appComponent.getPendingMessageStore(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore convInfoStore = Objects.requireNonNull(appComponent.getConversationInfoStore(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter messageRouter = Objects.requireNonNull(appComponent.getChatMessageRouter(), NON_NULL);
    com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper previewHelper =
        new com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper(syncStore, messageRouter);
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper buyerSendHelper = buyerSendHelper(previewHelper);
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper agentSendHelper = agentSendHelper(previewHelper);
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper imagePrepareHelper = imagePrepareHelper(agentSendHelper, buyerSendHelper);
    com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerInteractors sendInteractors = new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerInteractors(
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendTextChatInteractor(eventBus, buyerSendHelper),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendImageChatInteractor(eventBus, buyerSendHelper, imagePrepareHelper, settingConfigStore),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendVideoChatToBuyerInteractor(eventBus, settingConfigStore, buyerSendHelper, imagePrepareHelper),
        new com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor(eventBus, buyerSendHelper, agentSendHelper),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendCplProductChatInteractor(eventBus, buyerSendHelper),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendItemDetailChatInteractor(eventBus, buyerSendHelper),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ReplyOfferChatInteractor(eventBus, buyerSendHelper, convInfoStore,
            new com.dalveren.app.domain.interactor.offer.SAOfferReplyInteractor(eventBus, Objects.requireNonNull(appComponent.offerManager(), NON_NULL),
                pendingMessageStore, Objects.requireNonNull(appComponent.getConversationInfoStore2(), NON_NULL), previewHelper,
                new com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor(eventBus, syncStore))),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendOrderChatInteractor(eventBus, buyerSendHelper),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendEvaluationChatInteractor(eventBus, buyerSendHelper,
            new com.dalveren.app.ui.subaccount.data.store.ConversationNameResolver(syncStore, convInfoStore)));
    return new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatRoomPresenter(
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetRenderingInfoInteractor(eventBus, convInfoStore,
            new com.dalveren.app.ui.subaccount.domain.chatroom.helper.MessageFetchHelper(messageRouter,
                Objects.requireNonNull(appComponent.getUnreadConvStore(), NON_NULL)),
            conversationApi, syncStore),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetChatRoomInfoToBuyerInteractor(eventBus, convInfoStore),
        new com.dalveren.app.ui.subaccount.domain.interactor.MarkChatReadInteractor(eventBus, syncStore,
            Objects.requireNonNull(appComponent.getUnreadConvStore(), NON_NULL), conversationApi),
        sendInteractors,
        new com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredVideoMessageFailedInteractor(eventBus, messageRouter),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ProcessPendingCancelOrderWarningInteractor(eventBus, pendingMessageStore, buyerSendHelper, previewHelper),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ResolveCancelWarningInteractor(eventBus, pendingMessageStore, buyerSendHelper, previewHelper),
        new com.dalveren.app.ui.subaccount.domain.chatroom.SearchInSpecificChatInteractor(eventBus,
            chatSearchApi()),
        new com.dalveren.app.domain.interactor.GetChatUserInfoInteractor(eventBus, new com.dalveren.app.data.store.UserShopInfoStore(),
            new com.dalveren.app.data.store.UserBriefStore()),
        toBuyerOrderListInteractor(),
        new com.dalveren.app.ui.subaccount.domain.chatroom.UpdateConversationStatusInteractor(eventBus, conversationApi),
        new com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor(eventBus, chatApi,
            Objects.requireNonNull(appComponent.getChatMessageStore(), NON_NULL), pendingMessageStore),
        new com.dalveren.app.domain.interactor.chat.SyncChatMessageUpdateInteractor(eventBus),
        sdkComponent.getAppUtil(),
        settingConfigStore,
        new com.dalveren.app.domain.interactor.FetchOrderListInteractor(eventBus, Objects.requireNonNull(appComponent.orderApi(), NON_NULL),
            new com.dalveren.app.data.store.order.OrderDetailStore(), new com.dalveren.app.data.store.order.OrderIdCacheStore(),
            new com.dalveren.app.ui.subaccount.data.store.OrderIdListStore(), chatApi),
        Objects.requireNonNull(appComponent.getFeatureToggleManager(), NON_NULL));
  }

  /** Sends the agent's messages to the buyer, kept as pending until the server has them. */
  private com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper buyerSendHelper(
      com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper previewHelper) {
    return new com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper(Objects.requireNonNull(appComponent.jobManager(), NON_NULL),
        Objects.requireNonNull(appComponent.getPendingMessageStore(), NON_NULL), previewHelper,
        Objects.requireNonNull(appComponent.getConversationInfoStore(), NON_NULL));
  }

  /** Sends the agent's messages to another agent (and, for the image helper, to the buyer). */
  private com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper agentSendHelper(
      com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper previewHelper) {
    return new com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper(
        Objects.requireNonNull(appComponent.jobManager(), NON_NULL), Objects.requireNonNull(appComponent.getSubAccountMessageStore(), NON_NULL),
        previewHelper, Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL));
  }

  /** Prepares the images and videos that either send helper sends. */
  private com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper imagePrepareHelper(
      com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper agentSendHelper,
      com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper buyerSendHelper) {
    return new com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper(agentSendHelper, buyerSendHelper,
        Objects.requireNonNull(appComponent.getChatMessageRouter(), NON_NULL), Objects.requireNonNull(appComponent.fileStorage(), NON_NULL));
  }

  /** The sub-account's chat room with another agent, its send interactors on the agent's send helper. */
  private com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatPresenter toAgentChatPresenter() {
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.app.data.store.SettingConfigStore settingConfigStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.network.ConversationApi conversationApi = Objects.requireNonNull(appComponent.subAccountApi(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore syncStore = Objects.requireNonNull(appComponent.getSubAccountSyncStore(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore convInfoStore = Objects.requireNonNull(appComponent.getConversationInfoStore(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter messageRouter = Objects.requireNonNull(appComponent.getChatMessageRouter(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.UnreadConvStore unreadConvStore = Objects.requireNonNull(appComponent.getUnreadConvStore(), NON_NULL);
    com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper previewHelper =
        new com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper(syncStore, messageRouter);
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper buyerSendHelper = buyerSendHelper(previewHelper);
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper agentSendHelper = agentSendHelper(previewHelper);
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper imagePrepareHelper = imagePrepareHelper(agentSendHelper, buyerSendHelper);
    return new com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatPresenter(
        new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetRenderingInfoInteractor(eventBus,
            new com.dalveren.app.ui.subaccount.domain.chatroom.helper.MessageFetchHelper(messageRouter, unreadConvStore), convInfoStore, conversationApi),
        new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatRoomInfoInteractor(eventBus, convInfoStore),
        new com.dalveren.app.ui.subaccount.domain.interactor.MarkChatReadInteractor(eventBus, syncStore, unreadConvStore, conversationApi),
        new com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatState(
            new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendTextChatInteractor(eventBus, agentSendHelper),
            new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendImageChatInteractor(eventBus, imagePrepareHelper, agentSendHelper, settingConfigStore),
            new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendImageMessageInteractor(eventBus, agentSendHelper, imagePrepareHelper, settingConfigStore),
            new com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor(eventBus, buyerSendHelper, agentSendHelper)),
        new com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredVideoMessageFailedInteractor(eventBus, messageRouter),
        new com.dalveren.app.ui.subaccount.domain.chatroom.SearchInSpecificChatInteractor(eventBus, chatSearchApi()));
  }

  /** The sub-account's order list of a buyer, as its order selection and chat pages load it. */
  private com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerOrderListInteractor toBuyerOrderListInteractor() {
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository itemSnapshotRepository =
        Objects.requireNonNull(appComponent.itemSnapshotRepository(), NON_NULL);
    return new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerOrderListInteractor(eventBus,
        new com.dalveren.app.data.store.UserShopInfoStore(), new com.dalveren.app.data.store.order.OrderDetailStore(),
        new com.dalveren.app.data.store.CheckoutItemStore(), new com.dalveren.app.data.store.order.ReturnItemStore(),
        Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL), new com.dalveren.app.ui.subaccount.data.store.OrderIdListStore(),
        itemSnapshotRepository, Objects.requireNonNull(appComponent.productChatInterface(), NON_NULL),
        Objects.requireNonNull(appComponent.getOrderStore(), NON_NULL),
        new com.dalveren.app.domain.interactor.GetItemSnapshotComponentInteractor(eventBus, itemSnapshotRepository),
        new com.dalveren.app.domain.interactor.order.GetCheckoutListInteractor(eventBus,
            Objects.requireNonNull(appComponent.orderApi(), NON_NULL), new com.dalveren.app.data.store.CheckoutItemStore()));
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerDataSource target) {
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore convInfoStore = Objects.requireNonNull(appComponent.getConversationInfoStore(), NON_NULL);
    target.getChatMessageInteractor = new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetChatMessageToBuyerInteractor(eventBus,
        Objects.requireNonNull(appComponent.getConversationInfoStore2(), NON_NULL),
        Objects.requireNonNull(appComponent.getPendingMessageStore(), NON_NULL),
        missingMsgContentProcessor(eventBus), subAccountMessageListBuilder(eventBus), new com.dalveren.app.domain.data.DateHeaderInserter());
    target.syncChatMessageInteractor = new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerSyncChatMessageInteractor(eventBus,
        new com.dalveren.app.ui.subaccount.data.store.ConversationNameResolver(
            Objects.requireNonNull(appComponent.getSubAccountSyncStore(), NON_NULL), convInfoStore));
  }

  /** Fills the sub-account's buyer chat messages with what the local stores hold, and asks for the rest. */
  private com.dalveren.app.ui.subaccount.domain.data.MissingMsgContentProcessor missingMsgContentProcessor(com.dalveren.app.util.EventBus eventBus) {
    com.dalveren.plugins.chatinterface.offer.OfferManager offerManager = Objects.requireNonNull(appComponent.offerManager(), NON_NULL);
    return new com.dalveren.app.ui.subaccount.domain.data.MissingMsgContentProcessor(offerManager,
        Objects.requireNonNull(appComponent.getPendingMessageStore(), NON_NULL), new com.dalveren.app.data.store.UserShopInfoStore(),
        Objects.requireNonNull(appComponent.getConversationInfoStore(), NON_NULL),
        Objects.requireNonNull(appComponent.productRepository(), NON_NULL),
        new com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor(eventBus, offerManager));
  }

  /** The sub-account's message list builder (system messages before the messages they derive from). */
  private com.dalveren.app.ui.subaccount.domain.data.ChatMessageListBuilder subAccountMessageListBuilder(com.dalveren.app.util.EventBus eventBus) {
    com.dalveren.plugins.accountfacade.data.model.UserInfo user = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore convInfoStore = Objects.requireNonNull(appComponent.getConversationInfoStore(), NON_NULL);
    com.dalveren.app.data.store.order.OrderDetailStore orderDetailStore = new com.dalveren.app.data.store.order.OrderDetailStore();
    com.dalveren.app.domain.data.ChatSessionCache chatSessionCache = new com.dalveren.app.domain.data.ChatSessionCache();
    return new com.dalveren.app.ui.subaccount.domain.data.ChatMessageListBuilder(
        new com.dalveren.app.ui.subaccount.domain.data.SubAccountChatMessageBuilder(orderDetailStore,
            Objects.requireNonNull(appComponent.productRepository(), NON_NULL),
            Objects.requireNonNull(appComponent.productChatInterface(), NON_NULL),
            chatSessionCache, getItemBatchInteractor(eventBus),
            new com.dalveren.app.domain.interactor.GetOrderBatchInteractor(eventBus, Objects.requireNonNull(appComponent.orderApi(), NON_NULL),
                chatSessionCache, orderDetailStore, user, Objects.requireNonNull(appComponent.chatApi(), NON_NULL)),
            convInfoStore),
        convInfoStore);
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
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.plugins.accountfacade.data.model.UserInfo user = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    com.path.android.jobqueue.JobManager jobManager = Objects.requireNonNull(appComponent.jobManager(), NON_NULL);
    com.dalveren.app.network.http.api.BizChatApi bizChatApi =
        Objects.requireNonNull(appComponent.retrofit(), NON_NULL).create(com.dalveren.app.network.http.api.BizChatApi.class);
    com.dalveren.app.data.store.bizchat.BizChatStore bizChatStore = Objects.requireNonNull(appComponent.getBizChatStore(), NON_NULL);
    com.dalveren.app.data.store.bizchat.BizChatMessageStore messageStore = Objects.requireNonNull(appComponent.getBizChatMessageStore(), NON_NULL);
    com.dalveren.app.data.store.bizchat.BizChatBadgeStore badgeStore = Objects.requireNonNull(appComponent.getBizChatBadgeStore(), NON_NULL);
    target.mPresenter = new com.dalveren.app.ui.bizchat.BizChatPresenter(target.mNavigator,
        new com.dalveren.app.domain.interactor.bizchat.GetBizChatConversationInfoInteractor(eventBus, bizChatApi, bizChatStore,
            Objects.requireNonNull(appComponent.getBizChatParticipantStore(), NON_NULL)),
        new com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor(eventBus, messageStore,
            new com.dalveren.app.domain.data.bizchat.BizChatMessageDataHelper(), new com.dalveren.app.domain.data.DateHeaderInserter()),
        new com.dalveren.app.ui.bizchat.BizChatIds(
            new com.dalveren.app.domain.interactor.bizchat.SendTextBizChatInteractor(eventBus, user, jobManager, bizChatStore, messageStore),
            new com.dalveren.app.domain.interactor.bizchat.SendImageBizChatInteractor(eventBus, messageStore, bizChatStore, user, jobManager,
                Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL)),
            new com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor(eventBus, bizChatStore, messageStore, jobManager)),
        new com.dalveren.app.domain.interactor.bizchat.BizChatMarkAsReadInteractor(eventBus, bizChatStore, messageStore, badgeStore,
            new com.dalveren.app.domain.interactor.bizchat.bffapi.MarkChatAsReadInteractor(eventBus, bizChatApi, badgeStore)),
        new com.dalveren.app.domain.interactor.bizchat.GetBizChatMessageShortcutInteractor(eventBus));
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
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.app.data.store.ChatMessageStore chatStore = Objects.requireNonNull(appComponent.getChatMessageStore(), NON_NULL);
    target.presenter = new com.dalveren.app.ui.chat2.chathistory.ChatHistoryPresenter(
        chatHistoryInteractor(eventBus, chatStore, new com.dalveren.app.data.store.UserShopInfoStore(),
            new com.dalveren.app.data.store.order.OrderDetailStore(), new com.dalveren.app.domain.data.ChatSessionCache(),
            new com.dalveren.app.domain.data.DateHeaderInserter()),
        new com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor(eventBus, Objects.requireNonNull(appComponent.chatApi(), NON_NULL),
            chatStore, Objects.requireNonNull(appComponent.getPendingMessageStore(), NON_NULL)),
        Objects.requireNonNull(appComponent.getFeatureToggleManager(), NON_NULL));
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
    target.mPresenter = new com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListPresenter(toBuyerOrderListInteractor(), new com.dalveren.app.domain.interactor.FetchOrderListInteractor(Objects.requireNonNull(appComponent.getEventBus(), NON_NULL), Objects.requireNonNull(appComponent.orderApi(), NON_NULL), new com.dalveren.app.data.store.order.OrderDetailStore(), new com.dalveren.app.data.store.order.OrderIdCacheStore(), new com.dalveren.app.ui.subaccount.data.store.OrderIdListStore(), Objects.requireNonNull(appComponent.chatApi(), NON_NULL)));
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
    target.offerInteractor = replyOfferDispatcher();
    target.sessionHelper = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.trackingHelper = sdkComponent.trackingProvider.get();
  }

  /** The chat page's offer sender, which makes the offer through the offer manager's make-offer call. */
  private com.dalveren.app.domain.interactor.ChatNotificationInteractor chatNotificationInteractor(com.dalveren.app.util.EventBus eventBus) {
    return new com.dalveren.app.domain.interactor.ChatNotificationInteractor(eventBus,
        new com.dalveren.app.domain.interactor.offer.MakeOfferInteractor(eventBus, new com.dalveren.app.data.store.ChatP2PStore(),
            Objects.requireNonNull(appComponent.getChatMessageStore(), NON_NULL), Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL),
            Objects.requireNonNull(appComponent.getTrackingManager(), NON_NULL), Objects.requireNonNull(appComponent.offerManager(), NON_NULL)));
  }

  /**
   * The offer actions of a chat screen: the offer card sent again (ChatOfferInteractor, which
   * stores it and queues its send job) and the user graph's chat message interactor for replies.
   * The stores are new objects per call, as the user graph builds its chat interactors.
   */
  private com.dalveren.app.domain.interactor.ReplyOfferDispatcher replyOfferDispatcher() {
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    return new com.dalveren.app.domain.interactor.ReplyOfferDispatcher(
        chatNotificationInteractor(eventBus),
        new com.dalveren.app.domain.interactor.ChatOfferInteractor(eventBus,
            new com.dalveren.app.data.store.ChatMessageStore(), new com.dalveren.app.data.store.PChatStore(),
            Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL),
            Objects.requireNonNull(appComponent.jobManager(), NON_NULL)),
        Objects.requireNonNull(appComponent.chatMessageInteractor(), NON_NULL));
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
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.plugins.chatinterface.product.ProductRepository products = Objects.requireNonNull(appComponent.productRepository(), NON_NULL);
    com.dalveren.plugins.chatinterface.product.ModelComponent models = Objects.requireNonNull(appComponent.productChatInterface(), NON_NULL);
    target.mPresenter = new com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListPresenter(
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemListByShopInteractor(eventBus, products, models),
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemsByIdListInteractor(eventBus, products, models, getItemBatchInteractor(eventBus)),
        new com.dalveren.app.domain.interactor.chat.GetItemListInteractor(eventBus, products, getItemBatchInteractor(eventBus)),
        new com.dalveren.app.domain.interactor.chat.ItemSearchInteractor(eventBus, products));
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
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.getChatMessageInteractor = new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatMessageInteractor(eventBus,
        Objects.requireNonNull(appComponent.getSubAccountMessageStore(), NON_NULL), subAccountMessageListBuilder(eventBus),
        new com.dalveren.app.domain.data.DateHeaderInserter());
    target.syncChatMessageInteractor = new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.ToAgentSyncChatMessageInteractor(eventBus);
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
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.app.network.http.api.OrderApi orderApi = Objects.requireNonNull(appComponent.orderApi(), NON_NULL);
    com.dalveren.app.network.http.api.ChatApi chatApi = Objects.requireNonNull(appComponent.chatApi(), NON_NULL);
    com.dalveren.app.data.store.order.OrderDetailStore orderDetailStore = new com.dalveren.app.data.store.order.OrderDetailStore();
    com.dalveren.app.data.store.order.OrderIdCacheStore orderIdCacheStore = new com.dalveren.app.data.store.order.OrderIdCacheStore();
    target.presenter = new com.dalveren.app.ui.chat2.order.OrderListPresenter(
        getOrderListInteractor(eventBus, new com.dalveren.app.data.store.UserShopInfoStore(), orderDetailStore, orderIdCacheStore,
            Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL), orderApi),
        new com.dalveren.app.domain.interactor.FetchOrderListInteractor(eventBus, orderApi, orderDetailStore, orderIdCacheStore,
            new com.dalveren.app.ui.subaccount.data.store.OrderIdListStore(), chatApi),
        new com.dalveren.app.domain.interactor.FetchOrderListForShopInteractor(eventBus, orderApi, orderDetailStore, orderIdCacheStore, chatApi));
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
    // actionBar is the activity's own ChatListHeaderView, made in its onCreate.
    target.biTracker = sdkComponent.trackingProvider.get();
    com.dalveren.app.ui.subaccount.data.network.ConversationApi conversationApi = Objects.requireNonNull(appComponent.subAccountApi(), NON_NULL);
    target.mPresenter = new com.dalveren.app.ui.subaccount.ui.chatlist.presenter.DistributionStatusPresenter(
        new com.dalveren.app.ui.subaccount.domain.interactor.GetDistributionStatusInteractor(target.eventBus, conversationApi),
        new com.dalveren.app.ui.subaccount.domain.interactor.SetDistributionStatusInteractor(target.eventBus, conversationApi));
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.cell.ProductItemView target) {
    target.navigator = sdkComponent.getAppUtil();
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.ChatListTabView target) {
    target.userInfo = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.toagent.AgentChatView target) {
    target.mActivity = activityHolder.activity;
    target.mActionBar = sdkComponent.actionBarProvider.get();
    target.mProgress = sdkComponent.commonUiProvider.get();
    target.mScope = activityHolder.context;
    target.mPresenter = toAgentChatPresenter();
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
    target.mScope = activityHolder.context;
    target.mPresenter = new com.dalveren.app.ui.subaccount.ui.chatroom.product.ChatProductPresenter(Objects.requireNonNull(appComponent.getEventBus(), NON_NULL));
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
    target.listener = chatConversationPresenter();
    target.lifecycleTracker = new com.dalveren.app.activity.LifecycleProvider(activityHolder).get();
    // The page's views, adapter, layout and load-more helper are bound by ChatView's onViewChanged.
  }

  /** The item batch reader of the chat message builders, on the user graph's product repository. */
  private com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor getItemBatchInteractor(com.dalveren.app.util.EventBus eventBus) {
    return new com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor(eventBus,
        Objects.requireNonNull(appComponent.productRepository(), NON_NULL));
  }

  /**
   * The chat page's presenter with its interactors, one set per page. Interactors and stores the
   * user graph binds come from it; the rest are built here on the graph's event bus, APIs and
   * stores, with the page's message, chat and order stores shared among them.
   */
  private com.dalveren.app.ui.chat2.ChatConversationPresenter chatConversationPresenter() {
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.plugins.accountfacade.data.model.UserInfo user = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    com.path.android.jobqueue.JobManager jobManager = Objects.requireNonNull(appComponent.jobManager(), NON_NULL);
    com.dalveren.app.network.http.api.ChatApi chatApi = Objects.requireNonNull(appComponent.chatApi(), NON_NULL);
    com.dalveren.app.network.http.api.OrderApi orderApi = Objects.requireNonNull(appComponent.orderApi(), NON_NULL);
    com.dalveren.app.data.store.ConfigStore configStore = Objects.requireNonNull(appComponent.getConfigStore(), NON_NULL);
    com.dalveren.app.data.store.SettingConfigStore settingConfigStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
    com.dalveren.app.util.FeatureToggleManager featureToggleManager = Objects.requireNonNull(appComponent.getFeatureToggleManager(), NON_NULL);
    com.dalveren.app.data.store.ChatMessageStore chatStore = Objects.requireNonNull(appComponent.getChatMessageStore(), NON_NULL);
    com.dalveren.app.data.store.PChatStore pChatStore = new com.dalveren.app.data.store.PChatStore();
    com.dalveren.app.data.store.BlockUserStore blockUserStore = new com.dalveren.app.data.store.BlockUserStore();
    com.dalveren.app.data.store.UserShopInfoStore userShopInfoStore = new com.dalveren.app.data.store.UserShopInfoStore();
    com.dalveren.app.data.store.order.OrderDetailStore orderDetailStore = new com.dalveren.app.data.store.order.OrderDetailStore();
    com.dalveren.app.data.store.order.OrderIdCacheStore orderIdCacheStore = new com.dalveren.app.data.store.order.OrderIdCacheStore();
    com.dalveren.app.domain.data.DateHeaderInserter dateHeaderInserter = new com.dalveren.app.domain.data.DateHeaderInserter();
    com.dalveren.app.domain.data.ChatSessionCache chatSessionCache = new com.dalveren.app.domain.data.ChatSessionCache();
    com.dalveren.app.domain.interactor.chat.ChatGlobalConfigFetcher chatGlobalConfigFetcher =
        new com.dalveren.app.domain.interactor.chat.ChatGlobalConfigFetcher(eventBus, configStore, chatApi);
    com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor checkUserBlockAdsInteractor =
        new com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor(eventBus, chatApi, blockUserStore);
    com.dalveren.app.domain.interactor.SendExtendedChatInteractor sendExtendedChatInteractor =
        new com.dalveren.app.domain.interactor.SendExtendedChatInteractor(eventBus, chatStore, pChatStore, user, jobManager);
    return new com.dalveren.app.ui.chat2.ChatConversationPresenter(
        new com.dalveren.app.domain.interactor.GetChatMessagesInteractor(eventBus, chatStore, user, dateHeaderInserter),
        Objects.requireNonNull(appComponent.sendChatInteractor(), NON_NULL),
        new com.dalveren.app.domain.interactor.chat.SendChatImageInteractor(eventBus, chatStore, pChatStore, user, chatApi, settingConfigStore,
            new com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender(chatStore, jobManager),
            new com.dalveren.app.ui.subaccount.domain.chatroom.helper.QuoteChatSendMessageHelper()),
        new com.dalveren.app.domain.interactor.UserPresenceInteractor(),
        chatNotificationInteractor(eventBus),
        Objects.requireNonNull(appComponent.readChatInteractor(), NON_NULL),
        new com.dalveren.app.domain.interactor.chat.ClearConversationInteractor(eventBus, chatApi, pChatStore, chatStore),
        new com.dalveren.app.domain.interactor.ListTypeFormatter(sendExtendedChatInteractor),
        Objects.requireNonNull(appComponent.getChatBadgeUpdateInteractor(), NON_NULL),
        new com.dalveren.app.domain.interactor.SendFaqChatInteractor(eventBus, chatStore, pChatStore, user, jobManager),
        sendExtendedChatInteractor,
        chatHistoryInteractor(eventBus, chatStore, userShopInfoStore, orderDetailStore, chatSessionCache, dateHeaderInserter),
        new com.dalveren.app.ui.chat2.block.BlockInfoInteractor(eventBus, blockUserStore),
        Objects.requireNonNull(appComponent.chatSettingsInteractor(), NON_NULL),
        new com.dalveren.app.domain.interactor.chat.DeleteMessageInteractor(eventBus, user, chatStore, configStore, chatGlobalConfigFetcher, chatApi),
        new com.dalveren.app.domain.interactor.GetChatUserInfoInteractor(eventBus, userShopInfoStore, new com.dalveren.app.data.store.UserBriefStore()),
        new com.dalveren.app.domain.interactor.chat.CheckMessageJumpInteractor(eventBus, chatStore),
        new com.dalveren.app.domain.interactor.chat.MessageShortcutFetcher(eventBus,
            Objects.requireNonNull(appComponent.messageShortcutRepository(), NON_NULL)),
        settingConfigStore,
        getOrderListInteractor(eventBus, userShopInfoStore, orderDetailStore, orderIdCacheStore, settingConfigStore, orderApi),
        getOrderListInteractor(eventBus, userShopInfoStore, orderDetailStore, orderIdCacheStore, settingConfigStore, orderApi),
        new com.dalveren.app.domain.interactor.ChatOfferRelayInteractor(eventBus),
        new com.dalveren.app.domain.interactor.UserRelationInteractor(eventBus),
        new com.dalveren.app.domain.interactor.ResolveCancelOrderChatInteractor(eventBus, chatStore, pChatStore, user, jobManager),
        new com.dalveren.app.domain.interactor.cancelorder.ProcessPendingCancelOrderWarningInteractor(eventBus, chatStore, pChatStore, user, jobManager),
        new com.dalveren.app.domain.interactor.GetUserLatestActivityChatInteractor(featureToggleManager, eventBus),
        new com.dalveren.app.domain.interactor.UpdateChatCounterInteractor(eventBus),
        new com.dalveren.app.domain.interactor.GetContactFriendDataInteractor(eventBus),
        new com.dalveren.app.domain.interactor.GetFriendPhoneInteractor(eventBus),
        new com.dalveren.app.domain.interactor.chat.SearchInSpecificChatInteractor(eventBus,
            chatSearchApi()),
        new com.dalveren.app.domain.interactor.GetPChatIdInteractor(eventBus, pChatStore),
        new com.dalveren.app.domain.interactor.CheckBroadCastWhiteListInteractor(eventBus,
            Objects.requireNonNull(appComponent.broadcastApi(), NON_NULL), pChatStore, Objects.requireNonNull(appComponent.timeUtil(), NON_NULL)),
        new com.dalveren.app.domain.interactor.chat.SendVideoChatInteractor(eventBus, chatStore, pChatStore, user, settingConfigStore,
            new com.dalveren.app.domain.interactor.chat.helper.ChatVideoMessageResender(chatStore, jobManager,
                Objects.requireNonNull(appComponent.fileStorage(), NON_NULL)),
            new com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageProtoHelper()),
        new com.dalveren.app.domain.interactor.chat.MarkExpiredProcessingVideoMessageInteractor(eventBus, chatStore),
        new com.dalveren.app.domain.interactor.chat.GetChatVideoConfigRequestInteractor(eventBus, chatApi),
        checkUserBlockAdsInteractor,
        new com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor(eventBus, chatApi, checkUserBlockAdsInteractor),
        new com.dalveren.app.domain.interactor.chat.FetchBlockUserInteractor(eventBus, chatApi, blockUserStore),
        new com.dalveren.app.domain.interactor.chat.PerformBlockUserInteractor(eventBus, chatApi, blockUserStore),
        new com.dalveren.app.domain.interactor.chat.GetFirstUnreadMsgIdInteractor(eventBus, chatStore,
            Objects.requireNonNull(appComponent.getChatBadgeStore(), NON_NULL)),
        new com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor(eventBus, chatApi, chatStore,
            Objects.requireNonNull(appComponent.getPendingMessageStore(), NON_NULL)),
        new com.dalveren.app.domain.interactor.chat.FetchLivestreamStatusInteractor(eventBus, chatApi,
            Objects.requireNonNull(appComponent.getSessionUserMap(), NON_NULL)),
        new com.dalveren.app.domain.interactor.chat.GetDbChatMessageInteractor(eventBus, chatStore),
        chatGlobalConfigFetcher,
        new com.dalveren.app.domain.interactor.chat.SyncChatMessageUpdateInteractor(eventBus),
        configStore,
        new com.dalveren.app.domain.interactor.chat.GetUserLastSeenInteractor(eventBus, chatApi),
        replyOfferDispatcher(),
        Objects.requireNonNull(appComponent.offerManager(), NON_NULL),
        sdkComponent.getAppUtil(),
        Objects.requireNonNull(appComponent.regionConfigStore(), NON_NULL).getRegionConfig(),
        sdkComponent.trackingProvider.get(),
        user,
        featureToggleManager,
        new com.dalveren.app.domain.interactor.AddToCartInteractor(eventBus, Objects.requireNonNull(appComponent.cartApi(), NON_NULL)),
        new com.dalveren.app.domain.interactor.FetchOrderListInteractor(eventBus, orderApi, orderDetailStore, orderIdCacheStore,
            new com.dalveren.app.ui.subaccount.data.store.OrderIdListStore(), chatApi),
        new com.dalveren.app.domain.interactor.FetchOrderListForShopInteractor(eventBus, orderApi, orderDetailStore, orderIdCacheStore, chatApi),
        new com.dalveren.app.domain.interactor.chat.EnterConversationInteractor(eventBus, chatApi),
        chatSessionCache,
        new com.dalveren.app.domain.interactor.chat.ShopUserDetailFetcher(eventBus),
        new com.dalveren.app.domain.interactor.chat.GetFaqSessionInteractor(eventBus, chatApi),
        new com.dalveren.app.domain.interactor.chat.ReportFaqBotInteractor(eventBus, chatApi));
  }

  /** The chat history reader, with the intention processor that builds the system messages of orders and items. */
  private com.dalveren.app.domain.interactor.GetChatHistoryInteractor chatHistoryInteractor(com.dalveren.app.util.EventBus eventBus,
      com.dalveren.app.data.store.ChatMessageStore chatStore, com.dalveren.app.data.store.UserShopInfoStore userShopInfoStore,
      com.dalveren.app.data.store.order.OrderDetailStore orderDetailStore, com.dalveren.app.domain.data.ChatSessionCache chatSessionCache,
      com.dalveren.app.domain.data.DateHeaderInserter dateHeaderInserter) {
    com.dalveren.plugins.accountfacade.data.model.UserInfo user = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    com.dalveren.app.domain.data.ChatIntentionProcessor chatIntentionProcessor = new com.dalveren.app.domain.data.ChatIntentionProcessor(
        orderDetailStore,
        Objects.requireNonNull(appComponent.productRepository(), NON_NULL),
        Objects.requireNonNull(appComponent.productChatInterface(), NON_NULL),
        chatSessionCache,
        getItemBatchInteractor(eventBus),
        new com.dalveren.app.domain.interactor.GetOrderBatchInteractor(eventBus, Objects.requireNonNull(appComponent.orderApi(), NON_NULL),
            chatSessionCache, orderDetailStore, user, Objects.requireNonNull(appComponent.chatApi(), NON_NULL)));
    return new com.dalveren.app.domain.interactor.GetChatHistoryInteractor(eventBus, chatStore, user,
        new com.dalveren.app.domain.data.ChatMessageDataHelper(), chatIntentionProcessor, userShopInfoStore, dateHeaderInserter);
  }

  /** The chat page's order list loader (its first and second order list interactors are two of these). */
  private com.dalveren.app.domain.interactor.GetOrderListInteractor getOrderListInteractor(
      com.dalveren.app.util.EventBus eventBus, com.dalveren.app.data.store.UserShopInfoStore userShopInfoStore,
      com.dalveren.app.data.store.order.OrderDetailStore orderDetailStore, com.dalveren.app.data.store.order.OrderIdCacheStore orderIdCacheStore,
      com.dalveren.app.data.store.SettingConfigStore settingConfigStore, com.dalveren.app.network.http.api.OrderApi orderApi) {
    com.dalveren.app.data.store.CheckoutItemStore checkoutItemStore = new com.dalveren.app.data.store.CheckoutItemStore();
    com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository itemSnapshotRepository =
        Objects.requireNonNull(appComponent.itemSnapshotRepository(), NON_NULL);
    return new com.dalveren.app.domain.interactor.GetOrderListInteractor(eventBus, userShopInfoStore, orderDetailStore, checkoutItemStore,
        new com.dalveren.app.data.store.order.ReturnItemStore(), settingConfigStore, orderIdCacheStore, itemSnapshotRepository,
        Objects.requireNonNull(appComponent.productChatInterface(), NON_NULL),
        Objects.requireNonNull(appComponent.getOrderStore(), NON_NULL),
        new com.dalveren.app.domain.interactor.order.GetCheckoutListInteractor(eventBus, orderApi, checkoutItemStore),
        new com.dalveren.app.domain.interactor.GetItemSnapshotComponentInteractor(eventBus, itemSnapshotRepository));
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.ChatLocalItemContainer target) {
    target.chatItemConfig = chatSelectionState;
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView2 target) {
    target.scope = activityHolder.context;
    target.chatItemConfig = chatSelectionState;
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.app.ui.subaccount.data.store.PendingMessageStore pendingMessageStore = Objects.requireNonNull(appComponent.getPendingMessageStore(), NON_NULL);
    target.presenter = new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryPresenter(
        new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessageSyncInteractor(eventBus, pendingMessageStore,
            missingMsgContentProcessor(eventBus), subAccountMessageListBuilder(eventBus), new com.dalveren.app.domain.data.DateHeaderInserter()),
        new com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor(eventBus, Objects.requireNonNull(appComponent.chatApi(), NON_NULL),
            Objects.requireNonNull(appComponent.getChatMessageStore(), NON_NULL), pendingMessageStore),
        Objects.requireNonNull(appComponent.getFeatureToggleManager(), NON_NULL));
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
    com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
    target.presenter = new com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchPresenter(
        new com.dalveren.app.ui.subaccount.domain.interactor.ChatSearchInteractor(Objects.requireNonNull(appComponent.getEventBus(), NON_NULL),
            userBriefStore, Objects.requireNonNull(appComponent.getChatMessageRouter(), NON_NULL),
            Objects.requireNonNull(appComponent.getUnreadConvStore(), NON_NULL),
            Objects.requireNonNull(appComponent.getConversationInfoStore(), NON_NULL), userBriefStore,
            Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL), chatSearchApi(),
            Objects.requireNonNull(appComponent.getSubAccountSyncStore(), NON_NULL)),
        Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL), sdkComponent.getAppUtil());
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
    target.chatItemConfig = chatSelectionState;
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
    target.component = new com.dalveren.app.ui.chat2.send.ChatInputAnimWatcher(target.eventSender);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.send.ChatInputLayout target) {
    target.settings = activityHolder.context;
    target.eventSender = Objects.requireNonNull(appComponent.getUiEventBus(), NON_NULL);
    target.settingStore = Objects.requireNonNull(appComponent.getSettingConfigStore(), NON_NULL);
    target.component = new com.dalveren.app.ui.chat2.send.ChatInputTextWatcher(target.eventSender);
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
    target.presenter = chatListPresenter();
  }

  /**
   * The presenter of one chat list tab with its interactors, on the user graph's stores; the list
   * readers share one set of stores.
   */
  private com.dalveren.app.ui.chat2.ChatListPresenter chatListPresenter() {
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    com.dalveren.plugins.accountfacade.data.model.UserInfo user = Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL);
    com.dalveren.app.network.http.api.ChatApi chatApi = Objects.requireNonNull(appComponent.chatApi(), NON_NULL);
    com.dalveren.app.data.store.ChatMessageStore chatStore = Objects.requireNonNull(appComponent.getChatMessageStore(), NON_NULL);
    com.dalveren.app.data.store.ChatBadgeStore badgeStore = Objects.requireNonNull(appComponent.getChatBadgeStore(), NON_NULL);
    com.dalveren.app.data.store.SessionUserMap livestreamStatusStore = Objects.requireNonNull(appComponent.getSessionUserMap(), NON_NULL);
    com.dalveren.app.data.store.CustomerCountStore customerCountStore = Objects.requireNonNull(appComponent.getCustomerCountStore(), NON_NULL);
    com.dalveren.app.data.store.TimestampStore timestampStore = Objects.requireNonNull(appComponent.getTimestampStore(), NON_NULL);
    com.dalveren.app.data.store.PChatStore pChatStore = new com.dalveren.app.data.store.PChatStore();
    com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
    com.dalveren.app.domain.interactor.newi.GetChatListInteractor getChatListInteractor = new com.dalveren.app.domain.interactor.newi.GetChatListInteractor(
        eventBus, pChatStore, userBriefStore, chatStore, badgeStore, livestreamStatusStore, customerCountStore, user,
        Objects.requireNonNull(appComponent.getChatBadgeResyncManager(), NON_NULL));
    com.dalveren.app.ui.chat2.ChatListPresenter presenter = new com.dalveren.app.ui.chat2.ChatListPresenter(
        getChatListInteractor,
        new com.dalveren.app.domain.interactor.newi.RefreshChatListInteractor(eventBus, getChatListInteractor),
        new com.dalveren.app.domain.interactor.ChatSyncInteractor(eventBus),
        new com.dalveren.app.domain.interactor.newi.UnreadChatListInteractor(eventBus, getChatListInteractor),
        new com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor(eventBus, timestampStore, user),
        new com.dalveren.app.domain.interactor.ChatStatusInteractor(eventBus),
        new com.dalveren.app.domain.interactor.ChatRegistrationInteractor(eventBus),
        new com.dalveren.app.domain.interactor.ChatSessionInteractor(eventBus),
        new com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor(eventBus, chatApi, badgeStore),
        new com.dalveren.app.domain.interactor.chat.ClearConversationInteractor(eventBus, chatApi, pChatStore, chatStore),
        new com.dalveren.app.domain.interactor.newi.GetUnRepliedChatListInteractor(eventBus, pChatStore, userBriefStore, chatStore, badgeStore,
            livestreamStatusStore, customerCountStore, user,
            Objects.requireNonNull(appComponent.getFriendInfoInteractor(), NON_NULL),
            Objects.requireNonNull(appComponent.getChatBadgeResyncManager(), NON_NULL),
            Objects.requireNonNull(appComponent.getLivestreamStatusResyncManager(), NON_NULL),
            timestampStore,
            Objects.requireNonNull(appComponent.getFeatureToggleManager(), NON_NULL),
            chatApi,
            Objects.requireNonNull(appComponent.getUnRepliedChatStore(), NON_NULL),
            new com.dalveren.app.domain.interactor.offer.GetOfferCountInteractor(eventBus,
                Objects.requireNonNull(appComponent.offerManager(), NON_NULL), customerCountStore)));
    presenter.userActionInteractor = new com.dalveren.app.domain.interactor.UserActionInteractor(eventBus, badgeStore);
    return presenter;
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
    com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
    target.getConversationInteractor = new com.dalveren.app.ui.subaccount.domain.interactor.LocalUnreadConversationsInteractor(
        Objects.requireNonNull(appComponent.getEventBus(), NON_NULL), userBriefStore,
        Objects.requireNonNull(appComponent.getChatMessageRouter(), NON_NULL), Objects.requireNonNull(appComponent.getUnreadConvStore(), NON_NULL),
        Objects.requireNonNull(appComponent.getConversationInfoStore(), NON_NULL), userBriefStore,
        Objects.requireNonNull(appComponent.getSubAccountSyncStore(), NON_NULL), Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL));
    injectStatusInteractors(target);
  }

  /** The agent's participation and indicator status interactors of the sub-account chat lists. */
  private void injectStatusInteractors(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ChatListBasePresenter target) {
    com.dalveren.app.util.EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), NON_NULL);
    target.setSubAccountStatusInteractor = new com.dalveren.app.ui.subaccount.domain.interactor.SAStartParticipateInteractor(eventBus,
        Objects.requireNonNull(appComponent.subAccountApi(), NON_NULL));
    target.getSubAccountStatusInteractor = new com.dalveren.app.ui.subaccount.domain.interactor.SAGetParticipateStatusInteractor(eventBus);
    target.getSubAccountInteractor = new com.dalveren.app.ui.subaccount.domain.interactor.SAGetIndicatorStatusInteractor(eventBus);
  }

  @Override
  public void injectUnreadPresenter(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationPresenter target) {
    com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
    target.getUnreadConversationInteractor = new com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsInteractor(
        Objects.requireNonNull(appComponent.getEventBus(), NON_NULL), userBriefStore,
        Objects.requireNonNull(appComponent.getChatMessageRouter(), NON_NULL), Objects.requireNonNull(appComponent.getUnreadConvStore(), NON_NULL),
        Objects.requireNonNull(appComponent.getConversationInfoStore(), NON_NULL), userBriefStore,
        Objects.requireNonNull(appComponent.getSubAccountSyncStore(), NON_NULL), Objects.requireNonNull(appComponent.getUserInfo(), NON_NULL));
    injectStatusInteractors(target);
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
  public com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider getInAppUpdateManager() {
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
