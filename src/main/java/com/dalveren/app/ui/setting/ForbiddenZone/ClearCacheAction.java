package com.dalveren.app.ui.setting.ForbiddenZone;

import io.reactivex.functions.Action;

public final class ClearCacheAction implements Action {
    public final BottomTabBarDebugView view;

    @Override
    public final void run() {
        BottomTabBarDebugView bottomTabBarDebugView = this.view;
        // The version is reset to -1 before the interactor runs, so that run sees the reset value.
        bottomTabBarDebugView.bottomTabBarStore.cacheVersion.set(-1);
        bottomTabBarDebugView.tabMessagesInteractor.run();
    }

    public ClearCacheAction(BottomTabBarDebugView bottomTabBarDebugView) {
        this.view = bottomTabBarDebugView;
    }
}
