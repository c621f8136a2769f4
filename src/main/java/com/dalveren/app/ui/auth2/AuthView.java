package com.dalveren.app.ui.auth2;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.util.Navigator;

/**
 * Screen contract for auth flows. Dialog callbacks use getActivity, getFromSource and
 * onDialogDismissed from it.
 */
public interface AuthView extends AuthFlowCallbacks {

    LoadingOverlay getProgress();

    void setInputEnabled(String input, boolean enable);

    void setTitle(String title);

    void showErrorResId(int resid);

    void showToast(String message);

    void showLoading(String message, boolean blockBackKey);

    void showLoading();

    void showMessage(String message);

    Activity getActivity();

    @Override
    String getFromSource();

    String getPageType();

    /**
     * Called by the reload dialog callbacks only when they were built with shouldRefresh true.
     */
    void onDialogDismissed();

    void showConfirmDialog(String title, final DialogCallback callback);

    void showKeyboard();

    void hideKeyboard();

    void hideLoading();

    Navigator getNavigator();

    void showSnackbar(final String actionText, final Boolean actionUrlPresent, final String actionUrl, final String actionTitle);
}
