package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.g;

/**
 * The dialog argument is unused. Positive maps to onConfirm and negative to onAction.
 */
public final class DialogCallbackHelper {

    public static void invokePositive(
            DialogCallback callback,
            g dialog) {

        callback.onConfirm();
    }

    public static void invokeNegative(
            DialogCallback callback,
            g dialog) {

        callback.onAction();
    }
}
