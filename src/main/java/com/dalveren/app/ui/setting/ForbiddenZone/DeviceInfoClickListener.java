/*
 * Click handler that resets stored first-launch state and shows the result in seven labels. It
 * deletes the stored device id preference, calls getDeviceId, resets four launch flags in
 * DataStore, fills the labels from the stores and asks for a restart in a toast.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.manager.ToastManager;

import java.util.Objects;

import okio.ByteString;

public class DeviceInfoClickListener implements View.OnClickListener {
    public final ForbiddenZonePresenter host;
    public final TextView deviceIdHexLabel;
    public final TextView deviceIdLabel;
    public final TextView firstLaunchLabel;
    public final TextView freshInstallLabel;
    public final TextView tutorialSeenLabel;
    public final TextView languageLabel;
    public final TextView trackLabel;

    public DeviceInfoClickListener(ForbiddenZonePresenter presenter, TextView deviceIdView, TextView deviceIdHexView, TextView firstLaunchView, TextView tutorialSeenView, TextView freshInstallView, TextView trackView, TextView languageView) {
        this.host = presenter;
        this.deviceIdLabel = deviceIdView;
        this.deviceIdHexLabel = deviceIdHexView;
        this.firstLaunchLabel = firstLaunchView;
        this.tutorialSeenLabel = tutorialSeenView;
        this.freshInstallLabel = freshInstallView;
        this.trackLabel = trackView;
        this.languageLabel = languageView;
    }

    @Override
    public void onClick(View v) {
        DeviceStore deviceStore = this.host.deviceStore;
        // Remove the stored device id
        info.metadude.android.typedpreferences.StringPreference deviceIdPref = deviceStore.deviceIdPref;
        deviceIdPref.delete();
        // Called right after the delete and before any label reads the id; its return value is
        // discarded here.
        deviceStore.getDeviceId();
        DataStore dataStore = this.host.dataStore;
        // All four DataStore writes happen before the labels are filled, so the labels that read
        // the store show the reset values.
        dataStore.setFirstLaunch(Boolean.TRUE);
        dataStore.resetFirstLaunchState();
        dataStore.setTrackFirstLaunch(false);
        dataStore.setFreshInstallSession(true);
        this.deviceIdLabel.setText("Device ID: " + this.host.deviceStore.getDeviceId());
        // The stored id is decoded as Base64 and shown as hex. okio's decodeBase64 returns null
        // for text that is not valid Base64, and hex() would then throw NullPointerException.
        this.deviceIdHexLabel.setText("Device ID in hex: " + ByteString.decodeBase64(this.host.deviceStore.getDeviceId()).hex());
        // Only checks that userStore is non-null, throwing NullPointerException if it is not; the
        // next label is fixed text and reads nothing from it.
        Objects.requireNonNull(this.host.dataStore.userStore);
        this.firstLaunchLabel.setText("First launch variant: 0");
        this.tutorialSeenLabel.setText("isTutorialSeen: " + this.host.dataStore.isTutorialSeen());
        // Matches the fresh-install flag, which was set to true above.
        this.freshInstallLabel.setText("isFreshInstallSession (RN pop up): true");
        this.trackLabel.setText("trackFirstLaunch: " + this.host.dataStore.isTrackFirstLaunch());
        this.languageLabel.setText("isLanguageSet: " + this.host.dataStore.isLanguageSet());
        ToastManager.instance.showPlainToast("Restart app to see first launch view");
    }
}
