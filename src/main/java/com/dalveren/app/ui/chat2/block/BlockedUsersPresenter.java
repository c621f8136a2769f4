/*
 * Presenter for the blocked-users screen. It holds the four interactors it receives, the current
 * list of blocked users, a ChatBlockController, and an event handler bound to itself. The
 * controller is built from the view's context, the view and two of the interactors, and the
 * lifecycle methods call the handler's register, unregister, registerUI and unregisterUI.
 */
package com.dalveren.app.ui.chat2.block;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.domain.interactor.BlockUserInteractor;
import com.dalveren.app.domain.interactor.GetBlockUserListInteractor;
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersPresenter extends ScreenPresenter<BlockedUsersView> {

    public final LoadBlockUserInteractor userStore;
    public final PerformBlockAdsInteractor getBlockedUsersInteractor;
    public final GetBlockUserListInteractor blockChatInteractor;
    public final BlockUserInteractor blockUserInteractor;

    /**
     * Starts empty rather than null.
     */
    public List<UserBriefInfo> blockedUsers = new ArrayList<>();

    public ChatBlockController itemAdapter;

    /**
     * Created together with the presenter, so it exists before any lifecycle call.
     */
    public final com.ixtefen.android.appkit.eventbus.EventHandler eventHandler = new BlockedUsersEventHandler(this);


    public BlockedUsersPresenter(LoadBlockUserInteractor userStore,
            PerformBlockAdsInteractor getBlockedUsersInteractor,
            GetBlockUserListInteractor blockChatInteractor,
            BlockUserInteractor blockUserInteractor) {
        this.userStore = userStore;
        this.getBlockedUsersInteractor = getBlockedUsersInteractor;
        this.blockChatInteractor = blockChatInteractor;
        this.blockUserInteractor = blockUserInteractor;
    }

    @Override
    public void onStart() {
        eventHandler.unregister();
    }

    @Override
    public void onResume() {
        eventHandler.unregisterUI();
    }

    @Override
    public void onStop() {
        // Each onStop replaces itemAdapter with a new controller; data must be non-null here
        // because its context is read.
        itemAdapter  = new ChatBlockController(data.getContext(), data, getBlockedUsersInteractor, blockUserInteractor);
        eventHandler.register();
    }

    @Override
    public void onPause() {
        eventHandler.registerUI();
    }


}
