package com.dalveren.app.ui.auth2;

import com.dalveren.materialdialogs.g;

/**
 * With shouldRefresh false this callback does nothing. Both overrides react the same way.
 */
public final class ReloadOnDialogCallback extends g.b {
    public final AuthView view;
    public final boolean shouldRefresh;

    public ReloadOnDialogCallback(AuthView view, boolean shouldRefresh) {
        this.view = view;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public void d(g dialog) {
        if (shouldRefresh) view.onDialogDismissed();
    }

    @Override
    public void b(g dialog) {
        if (shouldRefresh) view.onDialogDismissed();
    }

}
