/*
 * On a dialog button click, it dismisses the dialog and asks the host activity's permission
 * handler to request the listed permissions. The activity is passed both as the host and as the
 * result callback. The list is read at click time, so entries added before the click are included.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.DialogInterface;

import com.dalveren.addon.permissions.proto.PermissionRequest3;

import java.util.List;

public class PermissionRequestDialogListener implements DialogInterface.OnClickListener {

    public final ForbiddenZonePresenter presenter;
    public final List permissions;

    public PermissionRequestDialogListener(ForbiddenZonePresenter presenter, List permissions) {
        this.presenter = presenter;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The view's context must be a FriendSettingsRoute; anything else throws
        // ClassCastException here.
        FriendSettingsRoute permissionHostActivity = (FriendSettingsRoute) presenter.data.getContext();
        permissionHostActivity.permissionHandler.requestPermissions(permissionHostActivity, new PermissionRequest3(permissions), permissionHostActivity);
    }
}
