package com.dalveren.app.ui.setting.ForbiddenZone;

import io.reactivex.functions.Action;

public final class ClearCacheAction implements Action {
    public final BottomTabBarDebugView view;

    @Override
    public final void run() {
        BottomTabBarDebugView bottomTabBarDebugView = this.view;
        // The last fetch time is reset to -1 before the interactor runs, so that it fetches again.
        bottomTabBarDebugView.bottomTabBarStore.lastFetchedTime.set(-1);
        bottomTabBarDebugView.tabMessagesInteractor.execute();
    }

    public ClearCacheAction(BottomTabBarDebugView bottomTabBarDebugView) {
        this.view = bottomTabBarDebugView;
    }
}
