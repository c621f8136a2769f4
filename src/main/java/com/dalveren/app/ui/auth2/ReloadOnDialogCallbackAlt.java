/*
 * Dialog button callback that behaves like ReloadOnDialogCallback: d and b each call the
 * AuthView's onDialogDismissed only when shouldRefresh was true at construction, and otherwise do
 * nothing.
 */
package com.dalveren.app.ui.auth2;

import com.dalveren.materialdialogs.MaterialDialog;

public final class ReloadOnDialogCallbackAlt extends MaterialDialog.ButtonCallback {
    public final AuthView view;
    public final boolean shouldRefresh;

    public ReloadOnDialogCallbackAlt(AuthView view, boolean shouldRefresh) {
        this.view = view;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public void d(MaterialDialog materialDialog) {
        if (shouldRefresh) view.onDialogDismissed();
    }

    @Override
    public void b(MaterialDialog materialDialog) {
        if (shouldRefresh) view.onDialogDismissed();
    }

}
