/*
 * Shows the microphone-access toast when the permission helper calls onComplete, using the context
 * of the VoiceOverMenuItem it holds.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public class MicrophonePermissionDeniedListener implements PermissionHelper.CompletionCallback{

    public final VoiceOverMenuItem host;

    public MicrophonePermissionDeniedListener(VoiceOverMenuItem host){
        this.host = host;
    }

    @Override
    public void onComplete(boolean isAllGranted) {
        // The toast is shown whatever isAllGranted is, because the flag is never read.
        ToastUtils.showToast(host.context,
                AppKitTools.getString(R.string.media_sdk_toast_voiceover_microphoneaccess),
                1, true);
    }
}
