package com.dalveren.app.util;

import com.dalveren.app.ui.base.ScreenPresenter;

/**
 * The lifecycle scope of a screen: a presenter registered here is started, resumed, paused and
 * stopped with the activity that owns the scope (a BaseActivity2 is its own scope).
 */
public interface ActivityScope {

    /** Binds the presenter to the scope's lifecycle; it is started at once if the scope already is. */
    void register(ScreenPresenter<?> presenter);

    /** Stops the presenter (if started) and releases it from the scope. */
    void unregister(ScreenPresenter<?> presenter);
}
