/*
 * Success callback for a Firebase Instance ID request that copies the returned token to the
 * clipboard through the presenter's view.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.google.android.gms.tasks.OnSuccessListener;

public class TokenSuccessListener implements OnSuccessListener<com.google.firebase.iid.InstanceIdResult> {
    public final ForbiddenZonePresenter host;

    public TokenSuccessListener(ForbiddenZonePresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onSuccess(com.google.firebase.iid.InstanceIdResult instanceIdResult) {
        this.host.data.copyToClipboard(instanceIdResult.getToken());
    }
}
