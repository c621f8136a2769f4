/*
 * Static routing used by DialogCallback's defaults: invokePositive calls onConfirm and
 * invokeNegative calls onAction, and neither reads the dialog argument.
 */
package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

public final class DialogCallbackHelper {

    public static void invokePositive(
            DialogCallback callback,
            MaterialDialog dialog) {

        callback.onConfirm();
    }

    public static void invokeNegative(
            DialogCallback callback,
            MaterialDialog dialog) {

        callback.onAction();
    }
}
