/*
 * Cancelling the permission popup is reported to the PermissionCallback the same way as a negative
 * choice.
 */
package com.dalveren.app.helper;

import com.dalveren.app.ui.dialog.CancelCallback;

public class PopupCancelListener implements CancelCallback {
    public final PermissionHelper.PermissionCallback callback;

    public PopupCancelListener(PermissionHelper.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        callback.onPopupNegative();
    }
}
