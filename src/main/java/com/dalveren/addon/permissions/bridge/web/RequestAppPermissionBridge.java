/*
 * A web bridge module named "requestAppPermission" asks the PermissionsService to request
 * permissions from the hosting Activity and reports the outcome to the web side, but only while
 * the bridge's view is visible. onResult sends the response at once when the view is visible;
 * otherwise it stores the values in the pending fields, and onShowView sends them when the view is
 * shown again. onHideView clears the visibility flag. The Activity's permission results reach this
 * bridge through onRequestPermissionsResult and are handed to the service, which then calls
 * onResult. A missing permission list or a non-Activity context is answered with an error.
 */
package com.dalveren.addon.permissions.bridge.web;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.PermissionsService.PermissionResultCallback;
import com.dalveren.addon.permissions.PermissionsService.PermissionsServiceFactory;
import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.addon.permissions.proto.PopupTapAction;
import com.dalveren.addon.permissions.proto.legacy.PermissionResponse;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.List;

public class RequestAppPermissionBridge extends
    BridgeModule<PermissionRequest3, PermissionResponse> implements PermissionResultCallback {
    private static final String MODULE_NAME = "requestAppPermission";

    public final PermissionsService permissionManager;
    /**
     * Starts false, so a result that arrives before the first onShowView is held rather than sent.
     */
    public boolean isViewVisible = false;
    /**
     * Only one result is held: a second result arriving while the view is hidden overwrites the
     * first one's lists and tap action.
     */
    public boolean hasPendingResponse = false;
    public List<Boolean> pendingPermissionResults = null;
    public List<Integer> pendingAuthorizationStatuses = null;
    public PopupTapAction pendingPopupTapAction = PopupTapAction.NONE;

    public RequestAppPermissionBridge(final Context context,
        final PermissionsServiceFactory permissionsServiceFactory) {
        super(context, PermissionRequest3.class, PermissionResponse.class);
        permissionManager = permissionsServiceFactory.create(context);
    }

    @Override
    public void onBridgeCalled(final PermissionRequest3 request) {
        if (!request.hasPermissions()) {
            sendResponse(PermissionResponse
                .createErrorResponse("permissionList must not be null or empty"));
            return;
        }

        // requestPermissionsFromActivity needs an Activity, so a bridge created with any other
        // kind of Context cannot ask.
        if (getContext() instanceof Activity) {
            final Activity activity = (Activity) getContext();
            permissionManager.requestPermissionsFromActivity(activity, request, this);
        } else {
            // The error response carries a null message in this case.
            sendResponse(PermissionResponse.createErrorResponse(null));
        }
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void onResult(final List<Boolean> result,
        final List<Integer> authorizationStatuses, PopupTapAction tapAction) {
        if (isViewVisible) {
            sendResponse(PermissionResponse
                .createSuccessResponse(result, authorizationStatuses, tapAction));
        } else {
            hasPendingResponse = true;
            pendingPermissionResults = result;
            pendingAuthorizationStatuses = authorizationStatuses;
            pendingPopupTapAction = tapAction;
        }
    }

    @Override
    public void onShowView() {
        super.onShowView();
        isViewVisible = true;
        // The service is given the current context again each time the view is shown, before any
        // held result is flushed.
        permissionManager.init(getContext());

        if (hasPendingResponse) {
            sendResponse(PermissionResponse
                .createSuccessResponse(pendingPermissionResults, pendingAuthorizationStatuses,
                    pendingPopupTapAction));
            // Resetting the flag after sending means a held result is delivered at most once.
            hasPendingResponse = false;
            pendingPermissionResults = null;
            pendingPopupTapAction = PopupTapAction.NONE;
        }
    }

    @Override
    public void onHideView() {
        super.onHideView();
        isViewVisible = false;
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, final int requestCode,
        final String[] permissions, final int[] grantResults) {
        // super runs first so the base module's own handling still happens, then the service gets
        // the system's answer and completes the request via onResult.
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        permissionManager.onRequestPermissionsResult(activity, requestCode, permissions,
            grantResults);
    }
}
