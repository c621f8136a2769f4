/*
 * Dialog button callback that calls the AuthView's onDialogDismissed from both d and b when
 * shouldRefresh is true; when it is false, both do nothing.
 */
package com.dalveren.app.ui.auth2;

import com.dalveren.materialdialogs.MaterialDialog;

public final class ReloadOnDialogCallback extends MaterialDialog.ButtonCallback {
    public final AuthView view;
    public final boolean shouldRefresh;

    public ReloadOnDialogCallback(AuthView view, boolean shouldRefresh) {
        this.view = view;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public void d(MaterialDialog dialog) {
        if (shouldRefresh) view.onDialogDismissed();
    }

    @Override
    public void b(MaterialDialog dialog) {
        if (shouldRefresh) view.onDialogDismissed();
    }

}
