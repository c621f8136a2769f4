/*
 * Forwards the permission helper's onDenied callback to the held VoiceOverMenuItem by calling its
 * openVoiceOver, keeping no state of its own.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;

public class MicrophonePermissionGrantedListener implements PermissionHelper.DeniedCallback {
    public final VoiceOverMenuItem host;

    public MicrophonePermissionGrantedListener(VoiceOverMenuItem host){
        this.host = host;
    }

    @Override
    public void onDenied () {
        host.openVoiceOver();

    }
}
