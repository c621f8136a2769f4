package com.dalveren.app.ui.setting.about;

import com.ixtefen.android.appkit.eventbus.EventHandler;

/**
 * The about page's bus registration, which AboutView drives from onAttach, onDetach and
 * onDestroy. The page listens to no bus event (its update check answers through a callback), so
 * there is nothing to register.
 */
public final class AboutViewEventHandler implements EventHandler {

    public final AboutView view;

    public AboutViewEventHandler(AboutView view) {
        this.view = view;
    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }
}
