/*
 * Converts a permission request result into the WebView geolocation callback for one origin.
 */
package com.dalveren.app.ui.webview;

import android.webkit.GeolocationPermissions;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.proto.PopupTapAction;

import java.util.List;

public final class GeolocationPermissionCallback implements PermissionsService.PermissionResultCallback {

    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationPermissionCallback(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onResult(List list, List list2, PopupTapAction popupTapAction) {
        // Grants access only when the first list has at least one entry and the second is null or
        // empty. For example, ["location"] and [] give true, while ["location"] and ["location"]
        // give false. A null or empty first list always denies.
        boolean granted = list != null && !list.isEmpty() && (list2 == null || list2.isEmpty());
        // The same flag is passed as both allow and retain, so a grant is also remembered for this
        // origin.
        callback.invoke(origin, granted, granted);
    }
}
