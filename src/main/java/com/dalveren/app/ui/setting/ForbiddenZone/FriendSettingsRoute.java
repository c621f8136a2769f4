package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.proto.PopupTapAction;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.facebookconnection.FacebookConnectionHandler;
import com.dalveren.app.ui.image.icimage.ActionBoxRoute;
import com.dalveren.app.ui.image.icimage.IcImageController;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

import java.util.List;

/**
 * The debug menu's page (the base of PopDataActivity_, route NATIVE_FORBIDDEN_ZONE): shows
 * ForbiddenZoneView. The menu's entries take this activity, their view's context, as the host of
 * their requests: it asks for permissions through the injected permissionHandler and is the
 * callback of those requests. It also holds the cameras of the camera entries and the Facebook
 * connection of the "Facebook Connect Account" entry.
 */
public class FriendSettingsRoute extends ForbiddenZoneBaseActivity implements PermissionsService.PermissionResultCallback {

    /** The ID-card camera of the camera-scenario entry. */
    public final ActionBoxRoute cameraHelper = new ActionBoxRoute();

    /** The framed photo camera of the photo-frame entry. */
    public final IcImageController icImageController = new IcImageController();

    /** The Facebook connection of the connect-account entry; made with the content. */
    public FacebookConnectionHandler photoPicker;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The view injects itself from this activity's SettingComponent, so it is made after
        // initComponent.
        photoPicker = new FacebookConnectionHandler(appLifecycleDispatcher, appEventBus, new FacebookConnectToast());
        setContentLayout(new ForbiddenZoneView(this));
    }

    /** Hands results on to a Facebook connection under way; other request codes pass through it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPicker != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows the grant result of each requested permission. */
    @Override
    public void onResult(List<Boolean> result, List<Integer> permission, PopupTapAction popupTapAction) {
        ToastManager.instance.showIconToast("Permissions granted: " + result, null);
    }

    /** Shows how the Facebook connection ended. */
    static final class FacebookConnectToast implements FacebookConnectionHandler.FacebookConnectionCallback {
        @Override
        public void onError(int errorCode) {
            ToastManager.instance.showIconToast("Facebook connect failed: " + errorCode, null);
        }

        @Override
        public void onSuccess(String token) {
            ToastManager.instance.showIconToast("Facebook connected", null);
        }
    }
}
