/*
 * Connects the chat list presenter to network-bus events: register subscribes one listener object
 * per key, unregister removes the same objects, and each listener reads or changes presenter state
 * when its event fires. Load results are applied only while the presenter's tabType matches: tab 0
 * takes local list loads, tab 1 unread list loads, and tab 2 unreplied loads. Most change
 * notifications just call reloadChatList. The arrival events share the needsReload flag, so their
 * order decides whether a fetch happens. The listeners are final fields built at construction, so
 * register and unregister pass the same instances.
 */
package com.dalveren.app.ui.chat2;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.chat.FetchLivestreamStatusInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.domain.interactor.newi.GetUnRepliedChatListInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;
import com.dalveren.plugins.chatinterface.Result2;

import java.util.ArrayList;
import java.util.List;

public final class ChatListEventBinder implements EventHandler {

    /**
     * Presenter whose data, tabType, loadCount, needsReload, lastCursor and chatRefreshInteractor
     * the listeners use; each listener reaches it through this field at the moment its event
     * fires.
     */
    public final ChatListPresenter presenter;

    public ChatListEventBinder(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Nothing is subscribed on the UI bus, because every subscription here is made on NETWORK_BUS,
     * so both UI hooks are empty.
     */
    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }

    @Override
    public void register() {
        // Some listeners serve several keys: lastReadListener two, messageArrivedListener two and
        // batchItemLoadListener three. Each key needs its own register call here and a matching
        // unregister call.
        EventBus.register("CHAT_LIST_LOCAL_LOAD", chatListLocalLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_UNREAD_LIST_LOAD", unreadListLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_GET_PCHATLIST_SUCCESS", pChatListSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_SET_CHAT_LAST_READ_SUCCESS", lastReadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_CLEAR_CHAT_MSG_SUCCUSS", lastReadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CLEAR_CONVERSATION_RESULT", clearConversationListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MARKED_UNREAD", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_SEND_SUCCESS", sendSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_BADGE_UPDATE2", badgeUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_LIVE_STREAMING_STATUS_UPDATED", liveStreamingStatusListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_FETCH_LIVE_STREAMING_STATUS_RESULT", liveStreamingFetchListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_USER_INFO_LOAD_LIST", userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BATCH_ITEM_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_GET_OFFER_COUNT_SUCCESS", batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("USER_BRIEF_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ORDER_IN_BATCH_SAVED", orderSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGES_SAVED", messagesSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UPDATE_FRIENDS_SUCCESS", friendsUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHATLIST_LAST_MESSAGE_UPDATED", lastMessageUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_FETCH_UNREAD_CHAT_BY_TIMESTAMP_RESPONSE", unreadByTimestampListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_FETCH_UNREPLIED_CHAT_LOADED", unrepliedLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_UNREPLIED_CHAT_LIST_UPDATED", unrepliedListUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACTIVITY_REOPEN_FROM_BEHIND", reopenListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MSG_DELETE_SUCCESS", msgDeleteListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SYNC_CHAT_LIST_UPDATE_SUCCESS", syncUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ON_CHAT_LIST_DYNAMIC_FEATURE_READY", dynamicFeatureReadyListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        // Must mirror register key for key with the same listener instances; any key left out here
        // stays subscribed and its listener keeps acting on the presenter.
        EventBus.unregister("CHAT_LIST_LOCAL_LOAD", chatListLocalLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_UNREAD_LIST_LOAD", unreadListLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_PCHATLIST_SUCCESS", pChatListSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_SET_CHAT_LAST_READ_SUCCESS", lastReadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_CLEAR_CHAT_MSG_SUCCUSS", lastReadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CLEAR_CONVERSATION_RESULT", clearConversationListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MARKED_UNREAD", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_SEND_SUCCESS", sendSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_BADGE_UPDATE2", badgeUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_LIVE_STREAMING_STATUS_UPDATED", liveStreamingStatusListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_FETCH_LIVE_STREAMING_STATUS_RESULT", liveStreamingFetchListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_LOAD_LIST", userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BATCH_ITEM_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_OFFER_COUNT_SUCCESS", batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("USER_BRIEF_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ORDER_IN_BATCH_SAVED", orderSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGES_SAVED", messagesSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UPDATE_FRIENDS_SUCCESS", friendsUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHATLIST_LAST_MESSAGE_UPDATED", lastMessageUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_FETCH_UNREAD_CHAT_BY_TIMESTAMP_RESPONSE", unreadByTimestampListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_FETCH_UNREPLIED_CHAT_LOADED", unrepliedLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_UNREPLIED_CHAT_LIST_UPDATED", unrepliedListUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACTIVITY_REOPEN_FROM_BEHIND", reopenListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MSG_DELETE_SUCCESS", msgDeleteListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SYNC_CHAT_LIST_UPDATE_SUCCESS", syncUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ON_CHAT_LIST_DYNAMIC_FEATURE_READY", dynamicFeatureReadyListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Applies locally loaded chat list rows, but only while tab 0 is shown; results that arrive
     * while another tab is shown are dropped.
     */
    public final EventListener2 chatListLocalLoadListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            List messages = (List) event.data;
            if (presenter.tabType == 0) {
                presenter.data.updateItems(messages);
                // loadCount is compared with one more than the row count. Example: loadCount 21
                // with 20 rows calls hideLoading, while 12 rows calls endLoading instead.
                if (messages.size() + 1 == presenter.loadCount) {
                    presenter.data.hideLoading();
                } else {
                    presenter.data.endLoading();
                }
            }
        }
    };

    /**
     * Same handling as the local load listener, but for tab 1.
     */
    public final EventListener2 unreadListLoadListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            List messages = (List) event.data;
            if (presenter.tabType == 1) {
                // The rows are copied into a new ArrayList before they are handed to the data, and
                // the copy's size drives the loading choice.
                ArrayList chatItems = new ArrayList<>(messages);
                presenter.data.updateItems(chatItems);
                if (chatItems.size() + 1 == presenter.loadCount) {
                    presenter.data.hideLoading();
                } else {
                    presenter.data.endLoading();
                }
            }
        }
    };

    public final EventListener2 pChatListSuccessListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // The data is unboxed from an Integer, so it must be non-null. A timestamp of 0 or
            // below triggers fetchChatList(true, true), while any positive value leaves the list
            // as it is.
            int timeStamp = (Integer) event.data;
            if (timeStamp <= 0) {
                presenter.fetchChatList(true, true);
            }
        }
    };

    public final EventListener2 lastReadListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Serves both the last-read and clear-messages success keys: it reloads the rows first
            // and then hides commonState.
            presenter.reloadChatList();
            presenter.data.commonState.hide();
        }
    };

    public final EventListener2 clearConversationListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            Result2 result = (Result2) event.data;
            // commonState is hidden before the result is checked, so it goes away whether the
            // clear succeeded or failed.
            presenter.data.commonState.hide();
            // Only a Result2.Success reloads; any other result, including null, leaves the rows
            // unchanged and shows the network error toast.
            if (result instanceof Result2.Success) {
                presenter.reloadChatList();
            } else {
                ToastManager.instance.showToastRes(R.string.sp_network_error);
            }
        }
    };

    public final EventListener2 messageArrivedDataListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            ChatMessage chatMessage = (ChatMessage) event.data;
            // An arrival with data clears needsReload, so the next arrival notification fetches.
            // The message itself is not read.
            presenter.needsReload = false;
        }
    };

    public final EventListener2 messageArrivedNoDataListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            List messages = (List) event.data;
            // An arrival without data sets needsReload, which makes the next
            // messageArrivedListener call skip its fetch.
            presenter.needsReload = true;
        }
    };

    public final EventListener2 messageArrivedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Also serves CHAT_MARKED_UNREAD. A set needsReload is used up here: it is reset and
            // this one event does nothing more. Example: NO_DATA then ARRIVED gives no fetch,
            // while DATA then ARRIVED fetches once.
            if (presenter.needsReload) {
                presenter.needsReload = false;
            } else {
                // The scroll to top is armed before every load, in the same order as in
                // sendSuccessListener.
                presenter.data.checkScrollToTop();
                presenter.fetchChatList(false, false);
            }
        }
    };

    public final EventListener2 sendSuccessListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            ChatMessage chatMessage = (ChatMessage) event.data;
            // After a send, scroll to top is armed and then a fetch runs with both flags false.
            presenter.data.checkScrollToTop();
            presenter.fetchChatList(false, false);
        }
    };

    public final EventListener2 badgeUpdateListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            int newMessages = (Integer) event.data;
            // The badge count is not used; every badge update reloads the list.
            presenter.reloadChatList();
        }
    };

    public final EventListener2 liveStreamingStatusListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.reloadChatList();
        }
    };

    public final EventListener2 liveStreamingFetchListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            FetchLivestreamStatusInteractor.FetchLivestreamStatusResult response = (FetchLivestreamStatusInteractor.FetchLivestreamStatusResult) event.data;
            // Only a Success result reloads; failures and any other result type are ignored.
            if (response instanceof FetchLivestreamStatusInteractor.FetchLivestreamStatusResult.Success) {
                presenter.reloadChatList();
            }
        }
    };

    public final EventListener2 userInfoLoadListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            List userInfos = (List) event.data;
            // The user info list is not inspected; every load reloads the rows.
            presenter.reloadChatList();
        }
    };

    public final EventListener2 batchItemLoadListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Shared by BATCH_ITEM_LOAD, CMD_GET_OFFER_COUNT_SUCCESS and USER_BRIEF_LOAD, and all
            // three only reload.
            presenter.reloadChatList();
        }
    };

    public final EventListener2 orderSavedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            Integer orderSn = (Integer) event.data;
            // A saved order reloads the list; the order number is not used.
            presenter.reloadChatList();
        }
    };

    public final EventListener2 messagesSavedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Saved messages go through fetchChatList(false, false) rather than reloadChatList,
            // and unlike the send path no scroll to top is armed.
            presenter.fetchChatList(false, false);
        }
    };

    public final EventListener2 friendsUpdateListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            String friendIds = (String) event.data;
            // The changed friend ids are read but not used; the whole list reloads.
            presenter.reloadChatList();
        }
    };

    public final EventListener2 loginSuccessListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Any tab other than 2 is refreshed by setting the current tab again. Tab 2 instead
            // posts an unreplied-list request that starts from the interactor's own timestamp
            // cursor.
            if (presenter.tabType != 2) {
                presenter.setTabType(presenter.tabType);
            } else {
                GetUnRepliedChatListInteractor interactor = presenter.chatRefreshInteractor;
                interactor.post2(new GetUnRepliedChatListInteractor.GetUnRepliedChatListParams(interactor.getTimestampCursor(), 20, false, true, false, true));
            }
        }
    };

    public final EventListener2 lastMessageUpdatedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.reloadChatList();
        }
    };

    public final EventListener2 unreadByTimestampListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final FetchUnreadChatInteractor.FetchUnreadChatResult response = (FetchUnreadChatInteractor.FetchUnreadChatResult) event.data;
            // A response is used only when its requestId equals this presenter's hashCode and it
            // succeeded, so replies to requests made by any other owner are ignored.
            if (presenter.hashCode() == response.requestId && response.success) {
                // The cursor is replaced before the fetch is started. Example: nextTimestamp 1500
                // gives lastCursor (1500, 0).
                presenter.lastCursor = new Pair<>(response.nextTimestamp, 0);
                presenter.fetchChatList(false, false);
            }
        }
    };

    public final EventListener2 unrepliedLoadedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            List messages = (List) event.data;
            // Runs only for tab 2 and a non-null list; a null payload is ignored and does not
            // clear the rows.
            if (presenter.tabType == 2 && messages != null) {
                ArrayList chatItems = new ArrayList<>(messages);
                presenter.data.updateItems(chatItems);
                // Unlike tabs 0 and 1 there is no count check here: endLoading is called every
                // time, never hideLoading.
                presenter.data.endLoading();
            }
        }
    };

    public final EventListener2 unrepliedListUpdatedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // On tabs other than 2 the change is ignored; on tab 2 the refresh interactor reloads.
            if (presenter.tabType == 2) {
                presenter.chatRefreshInteractor.reload();
            }
        }
    };

    public final EventListener2 reopenListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            String activityName = (String) event.data;
            // The payload is the reopened activity's simple class name. Only a match with
            // ChatListActivity arms the scroll to top, and no fetch follows.
            if (activityName.equals(ChatListActivity.class.getSimpleName())) {
                presenter.data.checkScrollToTop();
            }
        }
    };

    public final EventListener2 msgDeleteListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            ChatMessage chatMessage = (ChatMessage) event.data;
            // The deleted message is not inspected; the list reloads.
            presenter.reloadChatList();
        }
    };

    public final EventListener2 syncUpdateListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.reloadChatList();
        }
    };

    public final EventListener2 dynamicFeatureReadyListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.reloadChatList();
        }
    };
}
