package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.Bundle;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.proto.PopupTapAction;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

import java.util.List;

/**
 * The debug menu's page (the base of PopDataActivity_, route NATIVE_FORBIDDEN_ZONE): shows
 * ForbiddenZoneView. The menu's entries take this activity, their view's context, as the host of
 * their requests: it asks for permissions through the injected permissionHandler and is the
 * callback of those requests.
 */
public class FriendSettingsRoute extends ForbiddenZoneBaseActivity implements PermissionsService.PermissionResultCallback {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The view injects itself from this activity's SettingComponent, so it is made after
        // initComponent.
        setContentLayout(new ForbiddenZoneView(this));
    }

    /** Shows the grant result of each requested permission. */
    @Override
    public void onResult(List<Boolean> result, List<Integer> permission, PopupTapAction popupTapAction) {
        ToastManager.instance.showIconToast("Permissions granted: " + result, null);
    }
}
