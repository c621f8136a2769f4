/*
 * Declares the dependency component that ChatActivity builds and hands out through get(), so one
 * instance serves the chat screen and its cell, input, order, product, search, media-browser and
 * sub-account chat views and activities. It takes on every injector contract of its supertypes and
 * adds one inject overload per concrete target. Each overload fills the injectable members of its
 * parameter type, so the static type at the call site decides which members are set. Method order
 * carries no meaning; only the parameter types tell the overloads apart.
 */
package com.dalveren.app.ui.chat;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.react.modules.base.ReactInjector;
import com.dalveren.app.sdk.dagger2.SdkComponent;
import com.dalveren.app.ui.bizchat.BizChatActivity;
import com.dalveren.app.ui.bizchat.BizChatView;
import com.dalveren.app.ui.chat.cell.AgentPromptItemView;
import com.dalveren.app.ui.chat.cell.BaseChatItemView;
import com.dalveren.app.ui.chat.cell.BroadcastNoticeView;
import com.dalveren.app.ui.chat.cell.ChatCellView;
import com.dalveren.app.ui.chat.cell.ChatDefaultCell;
import com.dalveren.app.ui.chat.cell.ChatEndedNotificationView;
import com.dalveren.app.ui.chat.cell.ChatFaqCategoryListView;
import com.dalveren.app.ui.chat.cell.ChatFaqFeedbackButtonsView;
import com.dalveren.app.ui.chat.cell.ChatFaqQuestionListView;
import com.dalveren.app.ui.chat.cell.ChatFaqView;
import com.dalveren.app.ui.chat.cell.ChatItemContainerView;
import com.dalveren.app.ui.chat.cell.ChatLiveAgentPromptView;
import com.dalveren.app.ui.chat.cell.ChatLocalItemContainer;
import com.dalveren.app.ui.chat.cell.ChatMessageItemView;
import com.dalveren.app.ui.chat.cell.ChatOfferItemView;
import com.dalveren.app.ui.chat.cell.ChatOrderBubbleView;
import com.dalveren.app.ui.chat.cell.ChatProductBannerView;
import com.dalveren.app.ui.chat.cell.ChatProductCell;
import com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer;
import com.dalveren.app.ui.chat.cell.ChatStickerItemView;
import com.dalveren.app.ui.chat.cell.ChatTextTranslationCell;
import com.dalveren.app.ui.chat.cell.SdkMessageBubble;
import com.dalveren.app.ui.chat.cell.StickerMessageView;
import com.dalveren.app.ui.chat.cell.SystemMessageView;
import com.dalveren.app.ui.chat2.ChatAllTabView;
import com.dalveren.app.ui.chat2.ChatContentContainer;
import com.dalveren.app.ui.chat2.ChatConversationView;
import com.dalveren.app.ui.chat2.ChatItemView;
import com.dalveren.app.ui.chat2.ChatListTabView;
import com.dalveren.app.ui.chat2.ChatPageView;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryContentView;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.QrCodeImagePageView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.VideoItemView;
import com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity;
import com.dalveren.app.ui.chat2.order.OrderSelectCell;
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabActivity;
import com.dalveren.app.ui.chat2.search2.ChatSearchActivity;
import com.dalveren.app.ui.chat2.search2.SearchChatListView;
import com.dalveren.app.ui.chat2.send.ChatInputLayout;
import com.dalveren.app.ui.chat2.send.ChatInputView;
import com.dalveren.app.ui.chat2.send.SendOptionGridView;
import com.dalveren.app.ui.chat2.send.SendOptionPagerView;
import com.dalveren.app.ui.common.buy.AddCartPanelData;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.order.views.OrderItemView2;
import com.dalveren.app.ui.subaccount.ui.cell.OfferCellView;
import com.dalveren.app.ui.subaccount.ui.cell.OrderCardView;
import com.dalveren.app.ui.subaccount.ui.cell.OrderItemView;
import com.dalveren.app.ui.subaccount.ui.cell.ProductCardView;
import com.dalveren.app.ui.subaccount.ui.cell.ProductItemView;
import com.dalveren.app.ui.subaccount.ui.chatlist.ChatListFilterView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SubAccountChatListActivity;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchView;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatSearchBaseActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrderActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountOrderSelectionView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ChatProductFragment;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductItemHolder;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectionView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.AgentChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatDataSource;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatBaseActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentOptionGrid;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView2;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerDataSource;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerOptionGrid;

/**
 * Extending these injector interfaces lets code that knows only one of those contracts, such as
 * ChatCellView.CellInjector or ReactInjector, receive this same component.
 */
public interface ChatActivityComponent extends ChatComponent, SdkComponent, ActivityComponent, ChatCellView.CellInjector,
        AddCartPanelData.Injector, ChatInputView.ChatInputViewInjector, ChatInputLayout.ChatInputLayoutInjector,
        OrderItemView2.OrderItemViewComponent, ChatOrderBubbleView.Injector, ChatConversationView.ChatViewInjector,
        SearchChatListView.SearchViewInjector, ChatAllTabView.Injector,
        ReactTabView.Injector, ReactInjector, SAChatListView.SAChatListViewInjector, ChatContentContainer.Injector {
    /**
     * BizChatActivity is injected by the same component as ChatActivity, so both screens share its
     * bindings.
     */
    void inject(BizChatActivity target);

    void inject(ToBuyerChatActivity target);

    void inject(OrderCardView target);

    void inject(ChatHistoryContentView target);

    void inject(OfferCellView target);

    void inject(ChatFaqCategoryListView target);

    void inject(QrCodeImagePageView target);

    void inject(ToBuyerOptionGrid target);

    void inject(SendOptionPagerView target);

    void inject(SdkMessageBubble target);

    void inject(SubAccountOrderSelectionView target);

    void inject(OrderSelectBaseActivity target);

    void inject(ChatSearchActivity target);

    void inject(ToBuyerChatView target);

    void inject(ChatOfferItemView target);

    void inject(ChatTextTranslationCell target);

    void inject(ChatListFilterView target);

    /**
     * Fragments are injected the same way as views and activities.
     */
    void inject(ChatProductFragment target);

    void inject(SendOptionGridView target);

    void inject(SystemMessageView target);

    void inject(ChatProductBannerView target);

    void inject(ProductSelectionView target);

    void inject(ChatFaqView target);

    void inject(ProductCardView target);

    void inject(ToAgentChatBaseActivity target);

    void inject(ChatFaqQuestionListView target);

    void inject(ChatProductCell target);

    /**
     * ChatDataSource and ToBuyerDataSource are injected like views; members injection fills an
     * instance that already exists and never creates one.
     */
    void inject(ChatDataSource target);

    void inject(StickerMessageView target);

    void inject(OrderItemView target);

    void inject(AgentPromptItemView target);

    void inject(ChatStickerItemView target);

    void inject(ChatSearchBaseActivity target);

    void inject(OrderSelectCell target);

    /**
     * Called from ChatActivity.initComponent right after the component is stored in the activity.
     */
    void inject(ChatActivity target);

    void inject(ChatRemoteItemContainer target);

    /**
     * Fully qualified because a different OrderCardView, from the subaccount cell package, is
     * imported above; the two are separate overloads, and Java picks one by the argument's static
     * type.
     */
    void inject(com.dalveren.app.ui.chat.cell.OrderCardView target);

    void inject(SubAccountChatListActivity target);

    void inject(ProductItemView target);

    void inject(ChatListTabView target);

    void inject(AgentChatView target);

    void inject(ChatMediaBrowserView target);

    void inject(VideoItemView target);

    /**
     * Injecting through a base type fills only the members that type and its supertypes declare,
     * so a subclass passed here as BaseChatItemView gets none of the members declared only in the
     * subclass.
     */
    void inject(BaseChatItemView target);

    void inject(ProductItemHolder target);

    void inject(ChatItemContainerView target);

    void inject(ChatHistoryActivity target);

    void inject(BroadcastNoticeView target);

    void inject(ToBuyerDataSource target);

    /**
     * ChatPageView is the type of ChatActivity's chatView field; this overload fills the members
     * ChatPageView declares.
     */
    void inject(ChatPageView target);

    void inject(ChatLocalItemContainer target);

    void inject(ToBuyerChatView2 target);

    void inject(ChatMediaBrowserActivity target);

    void inject(ChatListSearchView target);

    void inject(OrderSingleTabActivity target);

    void inject(BizChatView target);

    void inject(ChatLiveAgentPromptView target);

    void inject(ChatDefaultCell target);

    void inject(MediaMoreItemView target);

    void inject(SubAccountChatOrderActivity target);

    void inject(ToAgentOptionGrid target);

    /**
     * This ChatItemView comes from the chat2 package, distinct from the chat.cell item views that
     * have their own overloads.
     */
    void inject(ChatItemView target);

    void inject(ChatFaqFeedbackButtonsView target);

    void inject(ChatEndedNotificationView target);

    /**
     * The interface has no default methods, so every overload is implemented by the component that
     * ChatComponentImpl's builder produces.
     */
    void inject(ChatMessageItemView target);
}
