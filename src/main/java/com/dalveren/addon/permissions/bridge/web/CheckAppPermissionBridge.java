/*
 * A web bridge module named "checkAppPermission" takes a permission request from the web side and
 * forwards it to a PermissionsService built by the injected factory. The bridge passes itself as
 * the result callback, so the answer arrives later in onResult and goes back through sendResponse
 * as a success response. A request whose permission list is null or empty is answered at once with
 * an error response and never reaches the service.
 */
package com.dalveren.addon.permissions.bridge.web;

import android.content.Context;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.PermissionsService.PermissionResultCallback;
import com.dalveren.addon.permissions.PermissionsService.PermissionsServiceFactory;
import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.addon.permissions.proto.PopupTapAction;
import com.dalveren.addon.permissions.proto.legacy.PermissionResponse;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.List;

public class CheckAppPermissionBridge extends BridgeModule<PermissionRequest3,
    PermissionResponse> implements PermissionResultCallback {
    private static final String MODULE_NAME = "checkAppPermission";

    public final PermissionsService permissionManager;

    public CheckAppPermissionBridge(final Context context,
        final PermissionsServiceFactory permissionServiceFactory) {
        super(context, PermissionRequest3.class, PermissionResponse.class);
        permissionManager = permissionServiceFactory.create(context);
    }

    @Override
    public void onBridgeCalled(PermissionRequest3 request) {
        if (!request.hasPermissions()) {
            sendResponse(PermissionResponse
                .createErrorResponse("permissionList must not be null or empty"));
        } else {
            // Only the plain Context is passed here, not an Activity. The reply is sent
            // asynchronously when the service calls onResult on this bridge.
            permissionManager.requestPermissions(getContext(), request, this);
        }
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void onResult(List<Boolean> result,
        List<Integer> authorizationStatuses, PopupTapAction tapAction) {
        sendResponse(PermissionResponse
            .createSuccessResponse(result, authorizationStatuses, tapAction));
    }
}
