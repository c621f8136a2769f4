package com.dalveren.app.ui.chat2.block;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.ar.R;

import java.util.List;

/**
 * The blocked users screen's bus listeners: the local list is shown when it is loaded, loaded
 * again after the server list is synced or a user is unblocked, and a row's unblock button
 * unblocks its user.
 */
public class BlockedUsersEventHandler implements EventHandler {
    public final BlockedUsersPresenter presenter;

    public BlockedUsersEventHandler(BlockedUsersPresenter presenter) {
        this.presenter = presenter;
    }

    /** The local list (LoadBlockUserInteractor). */
    public final EventListener onBlockedUsersLoaded = new EventListener() {
        @Override
        public void onEvent(BusEvent event) {
            List<UserBriefInfo> users = (List<UserBriefInfo>) event.data;
            presenter.blockedUsers = users;
            presenter.data.hideLoading();
            presenter.data.setBlockedUsers(users);
        }
    };

    /**
     * The server list is stored, a user's block changed, or the briefs of listed users came (the list keeps only users
     * with a brief): the local list is read again.
     */
    public final EventListener onListChanged = new EventListener() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.userStore.execute();
        }
    };

    public final EventListener onListError = new EventListener() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.data.hideLoading();
            presenter.data.showInfoToast(AppKitTools.getString(R.string.sp_unknown_error));
        }
    };

    public final EventListener onUnblockError = new EventListener() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.data.hideLoading();
            presenter.data.showInfoToast(AppKitTools.getString(R.string.sp_unknown_error));
        }
    };

    /** A row's unblock button (BlockedUserItemLayout) carries its user. */
    public final EventListener onUnblockClicked = new EventListener() {
        @Override
        public void onEvent(BusEvent event) {
            UserBriefInfo user = (UserBriefInfo) event.data;
            if (user == null) {
                return;
            }
            presenter.data.showLoading();
            presenter.blockUserInteractor.setUserId(user.getUserId());
            presenter.blockUserInteractor.setBlocked(false);
            presenter.blockUserInteractor.execute();
        }
    };

    @Override
    public void register() {
        EventBus.register("BLOCKED_USER_LOAD", onBlockedUsersLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_BLOCK_USER_LIST_SUCCESS", onListChanged, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BLOCK_USER_SUCCESS", onListChanged, EventBus.BusType.NETWORK_BUS);
        EventBus.register("USER_BRIEF_LOAD", onListChanged, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_BLOCK_USER_LIST_ERROR", onListError, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BLOCK_USER_ERROR", onUnblockError, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("BLOCKED_USER_LOAD", onBlockedUsersLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_BLOCK_USER_LIST_SUCCESS", onListChanged, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BLOCK_USER_SUCCESS", onListChanged, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("USER_BRIEF_LOAD", onListChanged, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_BLOCK_USER_LIST_ERROR", onListError, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BLOCK_USER_ERROR", onUnblockError, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("BLOCK_USER_CHAT", onUnblockClicked, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("BLOCK_USER_CHAT", onUnblockClicked, EventBus.BusType.UI_BUS);
    }
}
