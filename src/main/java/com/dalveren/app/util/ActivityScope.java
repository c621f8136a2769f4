package com.dalveren.app.util;

import com.dalveren.app.ui.base.ScreenPresenter;

/**
 * The lifecycle scope of a screen: a presenter registered here has its UI handlers on while the
 * activity that owns the scope is resumed (a BaseActivity2 is its own scope; see there).
 */
public interface ActivityScope {

    /** Binds the presenter to the scope's lifecycle, at once if the scope is resumed. */
    void register(ScreenPresenter<?> presenter);

    /** Turns the presenter's UI handlers off (if on) and releases it from the scope. */
    void unregister(ScreenPresenter<?> presenter);
}
