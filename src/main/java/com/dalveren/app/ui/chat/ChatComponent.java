package com.dalveren.app.ui.chat;

/**
 * The chat screens' component: it fills the dependencies of the chat pages, their message cells
 * and the sub-account chat rooms. Each injects the page or view it is handed.
 */
public interface ChatComponent {
    void inject(com.dalveren.app.ui.chat2.ChatListActivity chatListActivity);

    void inject(com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserView chatMediaBrowserView);

    void injectMediaBrowserAHandler(com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity chatMediaBrowserActivity);

    void injectMediaMoreItemView(com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView mediaMoreItemView);

    void inject(com.dalveren.app.ui.chat2.mediabrowser.pageview.QrCodeImagePageView qrCodeImagePageView);

    void injectVideoItemView(com.dalveren.app.ui.chat2.mediabrowser.pageview.VideoItemView videoItemView);

    void injectChatOrder(com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity orderSelectBaseActivity);

    void inject(com.dalveren.app.ui.chat2.search2.SearchChatListView searchChatListView);

    void injectSearchAHandler(com.dalveren.app.ui.chat2.search2.ChatSearchActivity chatSearchActivity);

    void injectToAgentAHandler(com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatBaseActivity toAgentChatBaseActivity);

    void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView toBuyerChatView);

    void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerDataSource toBuyerDataSource);

    void injectChatHistoryActivity(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryActivity chatHistoryActivity);

    void injectBuyerRoomHandler(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatActivity toBuyerChatActivity);

    void injectChatListSearchGHandler(com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatSearchBaseActivity chatSearchBaseActivity);

    void injectSubAccountAHandler(com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell chatTextTranslationCell);

    void injectChatListBHandler(com.dalveren.app.ui.subaccount.ui.chatlist.ChatListFilterView chatListFilterView);

    void injectBuyerHHandler(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView2 toBuyerChatView2);

    void injectOrderSelectionView(com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountOrderSelectionView subAccountOrderSelectionView);

    void inject(com.dalveren.app.ui.subaccount.ui.cell.OrderCardView orderCardView);

    void injectSubAccountBHandler(com.dalveren.app.ui.subaccount.ui.cell.OfferCellView offerCellView);

    void inject(com.dalveren.app.ui.subaccount.ui.cell.ProductCardView productCardView);

    void injectOrderItemView(com.dalveren.app.ui.subaccount.ui.cell.OrderItemView orderItemView);

    void injectProductItemView(com.dalveren.app.ui.subaccount.ui.cell.ProductItemView productItemView);

    void inject(com.dalveren.app.ui.chat.cell.ChatLiveAgentPromptView chatLiveAgentPromptView);

    void injectChatLocalItemContainer(com.dalveren.app.ui.chat.cell.ChatLocalItemContainer chatLocalItemContainer);

    void inject(com.dalveren.app.ui.chat.cell.ChatFaqFeedbackButtonsView chatFaqFeedbackButtonsView);

    void injectChatLocalItemView(com.dalveren.app.ui.chat.cell.ChatMessageItemView chatLocalItemView);

    void injectChatStickerItemViewHandler(com.dalveren.app.ui.chat.cell.ChatStickerItemView chatStickerItemView);

    void inject(com.dalveren.app.ui.chat.cell.ChatEndedNotificationView chatEndedNotificationView);

    void inject(com.dalveren.app.ui.chat.cell.ChatFaqCategoryListView chatFaqCategoryListView);

    void injectChatFaqQuestionListView(com.dalveren.app.ui.chat.cell.ChatFaqQuestionListView chatFaqQuestionListView);

    void injectChatDefaultCellHandler(com.dalveren.app.ui.chat.cell.ChatDefaultCell chatDefaultCell);

    void injectBaseChatItemView(com.dalveren.app.ui.chat.cell.BaseChatItemView baseChatItemView);

    void injectAgentPromptItemView(com.dalveren.app.ui.chat.cell.AgentPromptItemView agentPromptItemView);

    void inject(com.dalveren.app.ui.chat.cell.ChatFaqView chatFaqView);

    void injectBroadcastNoticeView(com.dalveren.app.ui.chat.cell.BroadcastNoticeView broadcastNoticeView);

    void injectChatRemoteItemContainer(com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer chatRemoteItemContainer);

    void injectChatItemContainerView(com.dalveren.app.ui.chat.cell.ChatItemContainerView chatItemContainerView);

    void injectFaqHistoryItemViewHandler(com.dalveren.app.ui.chat.cell.FaqHistoryItemView faqHistoryItemView);

    void injectBizChatHandler(com.dalveren.app.ui.bizchat.BizChatActivity bizChatActivity);

    void inject(com.dalveren.app.ui.bizchat.BizChatView bizChatView);
}
