package com.dalveren.app.ui.chat2;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.a;
import com.ixtefen.android.appkit.eventbus.b;
import com.ixtefen.android.appkit.eventbus.f;
import com.ixtefen.android.appkit.eventbus.g;
import com.ixtefen.android.appkit.eventbus.i;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.chat.FetchLivestreamStatusInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.domain.interactor.newi.GetUnRepliedChatListInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;
import com.dalveren.plugins.chatinterface.Result2;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects chat-list events to the presenter. Each handler is a single final field, so register()
 * and unregister() pass the same object for every event name. A pairing added to one method must
 * be mirrored in the other with the same listener.
 */
public final class ChatListEventBinder implements i {

    public final ChatListPresenter presenter;

    public ChatListEventBinder(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * No listener here is tied to the UI lifecycle; all of them are bound in register().
     */
    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }

    @Override
    public void register() {
        // Some handlers serve several names: lastReadListener takes two events,
        // messageArrivedListener two, and batchItemLoadListener three.
        b.a("CHAT_LIST_LOCAL_LOAD", chatListLocalLoadListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_UNREAD_LIST_LOAD", unreadListLoadListener, b.b_2.NETWORK_BUS);
        b.a("CMD_GET_PCHATLIST_SUCCESS", pChatListSuccessListener, b.b_2.NETWORK_BUS);
        b.a("CMD_SET_CHAT_LAST_READ_SUCCESS", lastReadListener, b.b_2.NETWORK_BUS);
        b.a("CMD_CLEAR_CHAT_MSG_SUCCUSS", lastReadListener, b.b_2.NETWORK_BUS);
        b.a("CLEAR_CONVERSATION_RESULT", clearConversationListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_MESSAGE_ARRIVED", messageArrivedListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_MARKED_UNREAD", messageArrivedListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_SEND_SUCCESS", sendSuccessListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_BADGE_UPDATE2", badgeUpdateListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_LIVE_STREAMING_STATUS_UPDATED", liveStreamingStatusListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_FETCH_LIVE_STREAMING_STATUS_RESULT", liveStreamingFetchListener, b.b_2.NETWORK_BUS);
        b.a("GET_USER_INFO_LOAD_LIST", userInfoLoadListener, b.b_2.NETWORK_BUS);
        b.a("BATCH_ITEM_LOAD", batchItemLoadListener, b.b_2.NETWORK_BUS);
        b.a("CMD_GET_OFFER_COUNT_SUCCESS", batchItemLoadListener, b.b_2.NETWORK_BUS);
        b.a("USER_BRIEF_LOAD", batchItemLoadListener, b.b_2.NETWORK_BUS);
        b.a("ORDER_IN_BATCH_SAVED", orderSavedListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_MESSAGES_SAVED", messagesSavedListener, b.b_2.NETWORK_BUS);
        b.a("UPDATE_FRIENDS_SUCCESS", friendsUpdateListener, b.b_2.NETWORK_BUS);
        b.a("LOGIN_SUCCESS", loginSuccessListener, b.b_2.NETWORK_BUS);
        b.a("CHATLIST_LAST_MESSAGE_UPDATED", lastMessageUpdatedListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_FETCH_UNREAD_CHAT_BY_TIMESTAMP_RESPONSE", unreadByTimestampListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_FETCH_UNREPLIED_CHAT_LOADED", unrepliedLoadedListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_UNREPLIED_CHAT_LIST_UPDATED", unrepliedListUpdatedListener, b.b_2.NETWORK_BUS);
        b.a("ACTIVITY_REOPEN_FROM_BEHIND", reopenListener, b.b_2.NETWORK_BUS);
        b.a("CHAT_MSG_DELETE_SUCCESS", msgDeleteListener, b.b_2.NETWORK_BUS);
        b.a("SYNC_CHAT_LIST_UPDATE_SUCCESS", syncUpdateListener, b.b_2.NETWORK_BUS);
        b.a("ON_CHAT_LIST_DYNAMIC_FEATURE_READY", dynamicFeatureReadyListener, b.b_2.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        b.j("CHAT_LIST_LOCAL_LOAD", chatListLocalLoadListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_UNREAD_LIST_LOAD", unreadListLoadListener, b.b_2.NETWORK_BUS);
        b.j("CMD_GET_PCHATLIST_SUCCESS", pChatListSuccessListener, b.b_2.NETWORK_BUS);
        b.j("CMD_SET_CHAT_LAST_READ_SUCCESS", lastReadListener, b.b_2.NETWORK_BUS);
        b.j("CMD_CLEAR_CHAT_MSG_SUCCUSS", lastReadListener, b.b_2.NETWORK_BUS);
        b.j("CLEAR_CONVERSATION_RESULT", clearConversationListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_MESSAGE_ARRIVED", messageArrivedListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_MARKED_UNREAD", messageArrivedListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_SEND_SUCCESS", sendSuccessListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_BADGE_UPDATE2", badgeUpdateListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_LIVE_STREAMING_STATUS_UPDATED", liveStreamingStatusListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_FETCH_LIVE_STREAMING_STATUS_RESULT", liveStreamingFetchListener, b.b_2.NETWORK_BUS);
        b.j("GET_USER_INFO_LOAD_LIST", userInfoLoadListener, b.b_2.NETWORK_BUS);
        b.j("BATCH_ITEM_LOAD", batchItemLoadListener, b.b_2.NETWORK_BUS);
        b.j("CMD_GET_OFFER_COUNT_SUCCESS", batchItemLoadListener, b.b_2.NETWORK_BUS);
        b.j("USER_BRIEF_LOAD", batchItemLoadListener, b.b_2.NETWORK_BUS);
        b.j("ORDER_IN_BATCH_SAVED", orderSavedListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_MESSAGES_SAVED", messagesSavedListener, b.b_2.NETWORK_BUS);
        b.j("UPDATE_FRIENDS_SUCCESS", friendsUpdateListener, b.b_2.NETWORK_BUS);
        b.j("LOGIN_SUCCESS", loginSuccessListener, b.b_2.NETWORK_BUS);
        b.j("CHATLIST_LAST_MESSAGE_UPDATED", lastMessageUpdatedListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_FETCH_UNREAD_CHAT_BY_TIMESTAMP_RESPONSE", unreadByTimestampListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_FETCH_UNREPLIED_CHAT_LOADED", unrepliedLoadedListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_UNREPLIED_CHAT_LIST_UPDATED", unrepliedListUpdatedListener, b.b_2.NETWORK_BUS);
        b.j("ACTIVITY_REOPEN_FROM_BEHIND", reopenListener, b.b_2.NETWORK_BUS);
        b.j("CHAT_MSG_DELETE_SUCCESS", msgDeleteListener, b.b_2.NETWORK_BUS);
        b.j("SYNC_CHAT_LIST_UPDATE_SUCCESS", syncUpdateListener, b.b_2.NETWORK_BUS);
        b.j("ON_CHAT_LIST_DYNAMIC_FEATURE_READY", dynamicFeatureReadyListener, b.b_2.NETWORK_BUS);
    }

    /**
     * Local results are applied only while tabType is 0; on any other tab the event is dropped.
     * The payload must be a non-null List, or size() throws.
     */
    public final g chatListLocalLoadListener = new g() {
        @Override
        public void onEvent(a event) {
            List messages = (List) event.a_4;
            if (presenter.tabType == 0) {
                ((ChatListView) presenter.data).setChatItems(messages);
                // With loadCount 21, a list of 20 items hides the loading view, while 19 or 21
                // items mark load-more complete instead.
                if (messages.size() + 1 == presenter.loadCount) {
                    presenter.data.hideLoading();
                } else {
                    ((ChatListView) presenter.data).loadMoreView.showLoadingComplete();
                }
            }
        }
    };

    /**
     * Same rule as the local load, but for tabType 1. The list is copied before it reaches the
     * view, and a null payload throws in the ArrayList constructor.
     */
    public final g unreadListLoadListener = new g() {
        @Override
        public void onEvent(a event) {
            List messages = (List) event.a_4;
            if (presenter.tabType == 1) {
                ArrayList chatItems = new ArrayList<>(messages);
                ((ChatListView) presenter.data).setChatItems(chatItems);
                if (chatItems.size() + 1 == presenter.loadCount) {
                    presenter.data.hideLoading();
                } else {
                    ((ChatListView) presenter.data).loadMoreView.showLoadingComplete();
                }
            }
        }
    };

    /**
     * Only a timestamp of zero or less triggers a full load; a null payload throws on unboxing.
     */
    public final g pChatListSuccessListener = new g() {
        @Override
        public void onEvent(a event) {
            int timeStamp = (Integer) event.a_4;
            if (timeStamp <= 0) {
                presenter.loadChatList(true, true);
            }
        }
    };

    /**
     * Shared by the last-read and clear-message events. It reloads first, then hides the progress
     * indicator.
     */
    public final f lastReadListener = new f() {
        @Override
        public void a(a event) {
            presenter.reloadChatList();
            ((ChatListView) presenter.data).progress.hide();
        }
    };

    /**
     * Progress is hidden before the branch, so it goes away on success and failure alike. Any
     * result that is not Result2.Success, null included, shows the network-error toast.
     */
    public final g clearConversationListener = new g() {
        @Override
        public void onEvent(a event) {
            Result2 result = (Result2) event.a_4;
            ((ChatListView) presenter.data).progress.hide();
            if (result instanceof Result2.Success) {
                presenter.reloadChatList();
            } else {
                ToastManager.instance.showToastRes(R.string.sp_network_error);
            }
        }
    };

    /**
     * Clears needsReload, so the next arrival event goes on to reload the list.
     */
    public final g messageArrivedDataListener = new g() {
        @Override
        public void onEvent(a event) {
            ChatMessage chatMessage = (ChatMessage) event.a_4;
            presenter.needsReload = false;
        }
    };

    /**
     * Sets needsReload, so the next arrival event only clears the flag and skips the load.
     */
    public final g messageArrivedNoDataListener = new g() {
        @Override
        public void onEvent(a event) {
            List messages = (List) event.a_4;
            presenter.needsReload = true;
        }
    };

    /**
     * Runs for both message arrival and mark-unread. The flag is consumed once: a set flag
     * suppresses exactly one load.
     */
    public final f messageArrivedListener = new f() {
        @Override
        public void a(a event) {
            if (presenter.needsReload) {
                presenter.needsReload = false;
            } else {
                // The search source is reset before every load, in the same order as in
                // sendSuccessListener.
                presenter.data.resetSearchSource();
                presenter.loadChatList(false, false);
            }
        }
    };

    public final g sendSuccessListener = new g() {
        @Override
        public void onEvent(a event) {
            ChatMessage chatMessage = (ChatMessage) event.a_4;
            presenter.data.resetSearchSource();
            presenter.loadChatList(false, false);
        }
    };

    public final g badgeUpdateListener = new g() {
        @Override
        public void onEvent(a event) {
            int newMessages = (Integer) event.a_4;
            presenter.reloadChatList();
        }
    };

    public final g liveStreamingStatusListener = new g() {
        @Override
        public void onEvent(a event) {
            presenter.reloadChatList();
        }
    };

    public final g liveStreamingFetchListener = new g() {
        @Override
        public void onEvent(a event) {
            FetchLivestreamStatusInteractor.Result response = (FetchLivestreamStatusInteractor.Result) event.a_4;
            // Failed or null results leave the list unchanged.
            if (response instanceof FetchLivestreamStatusInteractor.Result.Success) {
                presenter.reloadChatList();
            }
        }
    };

    public final g userInfoLoadListener = new g() {
        @Override
        public void onEvent(a event) {
            List userInfos = (List) event.a_4;
            presenter.reloadChatList();
        }
    };

    public final g batchItemLoadListener = new g() {
        @Override
        public void onEvent(a event) {
            presenter.reloadChatList();
        }
    };

    public final g orderSavedListener = new g() {
        @Override
        public void onEvent(a event) {
            Integer orderSn = (Integer) event.a_4;
            presenter.reloadChatList();
        }
    };

    public final g messagesSavedListener = new g() {
        @Override
        public void onEvent(a event) {
            presenter.loadChatList(false, false);
        }
    };

    public final g friendsUpdateListener = new g() {
        @Override
        public void onEvent(a event) {
            String friendIds = (String) event.a_4;
            presenter.reloadChatList();
        }
    };

    public final g loginSuccessListener = new g() {
        @Override
        public void onEvent(a event) {
            // Tabs other than 2 reload through loadTab. Tab 2 instead calls the unreplied
            // interactor with its current cursor and the value 20.
            if (presenter.tabType != 2) {
                presenter.loadTab(presenter.tabType);
            } else {
                GetUnRepliedChatListInteractor interactor = presenter.chatRefreshInteractor;
                interactor.execute(new GetUnRepliedChatListInteractor.Data(interactor.getCursor(), 20, false, true, false, true));
            }
        }
    };

    public final g lastMessageUpdatedListener = new g() {
        @Override
        public void onEvent(a event) {
            presenter.reloadChatList();
        }
    };

    /**
     * Accepts only successful responses whose requestId equals this presenter's hashCode();
     * responses for other requesters are ignored.
     */
    public final g unreadByTimestampListener = new g() {
        @Override
        public void onEvent(a event) {
            final FetchUnreadChatInteractor.Result response = (FetchUnreadChatInteractor.Result) event.a_4;
            if (presenter.hashCode() == response.requestId && response.success) {
                // The cursor is replaced before loading, so the load starts at nextTimestamp with
                // 0 as the pair's second element.
                presenter.lastCursor = new Pair<>(response.nextTimestamp, 0);
                presenter.loadChatList(false, false);
            }
        }
    };

    /**
     * Tab 2 only. A null list is ignored rather than clearing the view, and items are copied
     * before being handed over.
     */
    public final g unrepliedLoadedListener = new g() {
        @Override
        public void onEvent(a event) {
            List messages = (List) event.a_4;
            if (presenter.tabType == 2 && messages != null) {
                ArrayList chatItems = new ArrayList<>(messages);
                ((ChatListView) presenter.data).setChatItems(chatItems);
                ((ChatListView) presenter.data).loadMoreView.showLoadingComplete();
            }
        }
    };

    /**
     * Only tab 2 refreshes; other tabs ignore the update.
     */
    public final g unrepliedListUpdatedListener = new g() {
        @Override
        public void onEvent(a event) {
            if (presenter.tabType == 2) {
                presenter.chatRefreshInteractor.reload();
            }
        }
    };

    /**
     * Reacts only when the reopened activity's simple name is ChatListActivity; a null name
     * throws.
     */
    public final g reopenListener = new g() {
        @Override
        public void onEvent(a event) {
            String activityName = (String) event.a_4;
            if (activityName.equals(ChatListActivity.class.getSimpleName())) {
                ((ChatListView) presenter.data).onReopenFromBehind();
            }
        }
    };

    public final g msgDeleteListener = new g() {
        @Override
        public void onEvent(a event) {
            ChatMessage chatMessage = (ChatMessage) event.a_4;
            presenter.reloadChatList();
        }
    };

    public final g syncUpdateListener = new g() {
        @Override
        public void onEvent(a event) {
            presenter.reloadChatList();
        }
    };

    public final g dynamicFeatureReadyListener = new g() {
        @Override
        public void onEvent(a event) {
            presenter.reloadChatList();
        }
    };
}
