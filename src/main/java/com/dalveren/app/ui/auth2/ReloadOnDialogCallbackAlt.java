package com.dalveren.app.ui.auth2;

import com.dalveren.materialdialogs.g;

/**
 * Same behaviour as ReloadOnDialogCallback: both overrides call onDialogDismissed only when
 * shouldRefresh is true.
 */
public final class ReloadOnDialogCallbackAlt extends g.b {
    public final AuthView view;
    public final boolean shouldRefresh;

    public ReloadOnDialogCallbackAlt(AuthView view, boolean shouldRefresh) {
        this.view = view;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public void d(g materialDialog) {
        if (shouldRefresh) view.onDialogDismissed();
    }

    @Override
    public void b(g materialDialog) {
        if (shouldRefresh) view.onDialogDismissed();
    }

}
