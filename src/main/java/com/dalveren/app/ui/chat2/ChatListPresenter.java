/*
 * Presenter for the chat list tabs. setTabType picks which interactors load data for tab 0, 1 or
 * 2, and fetchChatList and reloadChatList route later loads by the stored tabType. Requests made
 * while pendingReload reports the view as hidden are not run. Instead they are recorded as flags
 * and replayed once the view is marked visible again. Event bus registration and the registration
 * interactor run are tied to the lifecycle callbacks through eventSubscriber, which is built
 * around this presenter.
 */
package com.dalveren.app.ui.chat2;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.data.viewmodel.chat.ChatPendingReload;
import com.dalveren.app.domain.interactor.ChatRegistrationInteractor;
import com.dalveren.app.domain.interactor.ChatSessionInteractor;
import com.dalveren.app.domain.interactor.ChatStatusInteractor;
import com.dalveren.app.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.domain.interactor.UserActionInteractor;
import com.dalveren.app.domain.interactor.chat.ClearConversationInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.domain.interactor.newi.GetChatListInteractor;
import com.dalveren.app.domain.interactor.newi.GetUnRepliedChatListInteractor;
import com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor;
import com.dalveren.app.domain.interactor.newi.RefreshChatListInteractor;
import com.dalveren.app.domain.interactor.newi.UnreadChatListInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;

public class ChatListPresenter extends ScreenPresenter<ChatConversationView> implements LoadMoreScrollListener.LoadMoreListener {
    public final ChatStatusInteractor chatStatusInteractor;
    public final ProfileSyncInteractor chatSyncInteractor;
    public final RefreshChatListInteractor chatPageLoader;
    public final UnreadChatListInteractor chatFetchInteractor;

    /**
     * 0, 1 and 2 select the three list tabs; for any other value, fetchChatList and reloadChatList
     * only update the pending flags.
     */
    public int tabType;
    public final GetChatListInteractor initialLoadInteractor;
    public final ChatRegistrationInteractor chatRegistrationInteractor;
    public final ChatSessionInteractor chatSessionInteractor;
    public final GetUnRepliedChatListInteractor chatRefreshInteractor;
    public final FetchUnreadChatInteractor chatMessagesInteractor;
    public final ClearConversationInteractor chatSettingsInteractor;
    public final ChatSyncInteractor syncInteractor;
    /** The "mark unread" of a chat's menu (ChatItemActionListener); set by the chat graph. */
    public UserActionInteractor userActionInteractor;
    /**
     * Page index passed to every list load; setTabType's unread request asks for (pageNumber + 1)
     * * 20 items.
     */
    public int pageNumber = 0;
    public int loadCount = 0;
    public boolean needsReload;
    /**
     * Holds the view-visible flag plus the pending-reload and need-fetch flags used to defer
     * loads.
     */
    public final ChatPendingReload pendingReload = new ChatPendingReload();
    public Pair<Long, Integer> lastCursor = new Pair<>(Long.MAX_VALUE, 20);
    public final EventHandler eventSubscriber = new ChatListEventBinder(this);

    public ChatListPresenter(GetChatListInteractor getChatListInteractor, RefreshChatListInteractor refreshChatListInteractor, ChatSyncInteractor syncInteractor, UnreadChatListInteractor unreadChatListInteractor, ProfileSyncInteractor profileSyncInteractor, ChatStatusInteractor chatStatusInteractor, ChatRegistrationInteractor chatRegistrationInteractor, ChatSessionInteractor chatSessionInteractor, FetchUnreadChatInteractor fetchUnreadChatInteractor, ClearConversationInteractor clearConversationInteractor, GetUnRepliedChatListInteractor getUnRepliedChatListInteractor) {
        this.chatPageLoader = refreshChatListInteractor;
        this.chatSyncInteractor = profileSyncInteractor;
        this.chatFetchInteractor = unreadChatListInteractor;
        this.syncInteractor = syncInteractor;
        this.initialLoadInteractor = getChatListInteractor;
        this.chatStatusInteractor = chatStatusInteractor;
        this.chatRegistrationInteractor = chatRegistrationInteractor;
        this.chatSessionInteractor = chatSessionInteractor;
        this.chatRefreshInteractor = getUnRepliedChatListInteractor;
        this.chatMessagesInteractor = fetchUnreadChatInteractor;
        this.chatSettingsInteractor = clearConversationInteractor;
    }

    @Override
    public void onStart() {
        this.eventSubscriber.unregister();
    }

    @Override
    public void onResume() {
        this.pendingReload.setViewVisible(false);
        this.eventSubscriber.unregisterUI();
    }

    @Override
    public void onStop() {
        this.eventSubscriber.register();
        this.chatRegistrationInteractor.execute();
    }

    @Override
    public void onPause() {
        this.pendingReload.setViewVisible(true);
        this.eventSubscriber.registerUI();
        // A deferred request is replayed once. A recorded fetch wins over a reload and runs
        // without force or reset, because those arguments were not saved.
        if (this.pendingReload.isPendingReload()) {
            if (this.pendingReload.isNeedFetch()) {
                fetchChatList(false, false);
            } else {
                reloadChatList();
            }
        }
    }

    public void setTabType(int tab) {
        this.tabType = tab;
        // Tab 0 runs a forced profile sync and a session run with its cached result dropped, then
        // the regular fetch below.
        if (tab == 0) {
            this.chatSyncInteractor.forceSync = true;
            this.chatSyncInteractor.execute();
            this.chatSessionInteractor.shouldRefresh = true;
            this.chatSessionInteractor.cachedResult = null;
            this.chatSessionInteractor.execute();
        } else if (tab == 1) {
            this.chatFetchInteractor.load(this.pageNumber, true, true);
            // Example: pageNumber 2 asks for 3 * 20 = 60 unread chats counting back from
            // Long.MAX_VALUE, the newest possible timestamp; the product is computed as a long and
            // then cast to int.
            this.chatMessagesInteractor.schedule(new FetchUnreadChatInteractor.UnreadChatByTimestampParams(hashCode(), Long.MAX_VALUE, (int) ((this.pageNumber + 1) * 20L), false));
        } else if (tab == 2) {
            // Tab 2 loads only through this request, for 20 items from a fresh timestamp; the
            // fetch below skips it, and fetchChatList has no tab 2 branch anyway.
            this.chatRefreshInteractor.post2(new GetUnRepliedChatListInteractor.GetUnRepliedChatListParams(this.chatRefreshInteractor.generateTimestamp(), 20, false, true, true, true));
        }
        if (this.tabType != 2) {
            fetchChatList(false, false);
        }
    }

    public final void fetchChatList(boolean forced, boolean reset) {
        // While the view is hidden, only the intent to fetch is stored; forced and reset are
        // dropped, and the replay passes false for both.
        if (!this.pendingReload.isViewVisible()) {
            this.pendingReload.setNeedFetch(true);
            this.pendingReload.setPendingReload(true);
            return;
        }
        // Clearing both flags here means a request queued while hidden does not run again later on
        // top of this one.
        this.pendingReload.setNeedFetch(false);
        this.pendingReload.setPendingReload(false);
        int tab = this.tabType;
        if (tab == 0) {
            this.initialLoadInteractor.schedule(new GetChatListInteractor.GetChatListParams(this.pageNumber, forced, reset));
        } else if (tab == 1) {
            this.chatFetchInteractor.load(this.pageNumber, true, reset);
        }
    }

    public final void reloadChatList() {
        // Unlike fetchChatList, this leaves needFetch alone, so an earlier deferred fetch still
        // takes precedence at replay.
        if (!this.pendingReload.isViewVisible()) {
            this.pendingReload.setPendingReload(true);
            return;
        }
        this.pendingReload.setPendingReload(false);
        int tab = this.tabType;
        if (tab == 0) {
            this.chatPageLoader.schedule(new RefreshChatListInteractor.RefreshChatListParams(this.pageNumber));
        } else if (tab == 1) {
            // The tab 1 reload passes false for both flags, while a fetch passes true and the
            // reset argument.
            this.chatFetchInteractor.load(this.pageNumber, false, false);
        } else if (tab == 2) {
            this.chatRefreshInteractor.reload();
        }
    }
}
