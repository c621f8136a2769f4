/*
 * When run, it posts work to the engine's RecyclerView that switches the tab icon to
 * normalTabIconRequest and then clears isScrollingToRNCutline. The posted work runs after tasks
 * already queued on that list. If getLeego returns no engine or the engine has no list, nothing is
 * posted and the flag stays as it is.
 */
package com.dalveren.app.ui.home.native_home;

import com.dalveren.app.ui.home.handler.TabIconHandler;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;

public final class TabIconRefreshRunnable implements Runnable {
    public final NativeHomeView view;

    public TabIconRefreshRunnable(NativeHomeView nativeHomeView) {
        this.view = nativeHomeView;
    }

    @Override
    public final void run() {
        NativeHomeEngine leego = this.view.getLeego();
        if (!(leego == null || leego.recyclerView == null)) {
            leego.recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    TabIconHandler tabIconHandler = TabIconRefreshRunnable.this.view.getTabIconHandler();
                    if (tabIconHandler != null) {
                        tabIconHandler.switchTabIcon(TabIconRefreshRunnable.this.view.normalTabIconRequest);
                    }
                    TabIconRefreshRunnable.this.view.isScrollingToRNCutline = false;
                }
            });
        }
    }
}
