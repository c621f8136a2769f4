/*
 * Resets the device identity and first-launch flags when clicked, then refreshes seven debug text
 * views and shows a toast asking for a restart. It reaches the stores through the presenter's
 * deviceStore and dataStore fields. Every write happens before any view is read back, so the
 * labels show the values after the reset.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.manager.ToastManager;

import okio.ByteString;

public class DeviceInfoClickListener2 implements View.OnClickListener {

    public final ForbiddenZonePresenter presenter;

    public final TextView deviceIdView;
    public final TextView hexDeviceIdView;
    public final TextView firstLaunchView;
    public final TextView tutorialSeenView;
    public final TextView freshInstallView;
    public final TextView trackFirstLaunchView;
    public final TextView languageSetView;

    public DeviceInfoClickListener2(
            ForbiddenZonePresenter presenter, TextView deviceIdView,
            TextView hexDeviceIdView,
            TextView firstLaunchView,
            TextView tutorialSeenView,
            TextView freshInstallView,
            TextView trackFirstLaunchView,
            TextView languageSetView) {
        this.presenter = presenter;
        this.deviceIdView = deviceIdView;
        this.hexDeviceIdView = hexDeviceIdView;
        this.firstLaunchView = firstLaunchView;
        this.tutorialSeenView = tutorialSeenView;
        this.freshInstallView = freshInstallView;
        this.trackFirstLaunchView = trackFirstLaunchView;
        this.languageSetView = languageSetView;
    }


    @Override
    public void onClick(View v) {
        // Clear the stored device ID, then read it again
        DeviceStore deviceStore = presenter.deviceStore;
        info.metadude.android.typedpreferences.StringPreference deviceIdPreference = deviceStore.deviceIdPreference;
        deviceIdPreference.delete();
        deviceStore.getDeviceId();
        // Both flags are set to true before the labels are built, so the trackFirstLaunch line
        // further down reads back true from the store.
        presenter.dataStore.setTrackFirstLaunch(true);
        presenter.dataStore.setFreshInstallSession(true);

        deviceIdView.setText("Device ID: " + presenter.deviceStore.getDeviceId());
        // The stored ID must be Base64 text, because okio's decodeBase64 returns null for input it
        // cannot decode.
        hexDeviceIdView.setText("Device ID in hex: " + ByteString.decodeBase64(presenter.deviceStore.getDeviceId()).hex());
        // The variant is shown as a fixed 0 and is not read from any store.
        firstLaunchView.setText("First launch variant: 0");
        tutorialSeenView.setText("isTutorialSeen: " + presenter.dataStore.isTutorialSeen());
        // Printed as a literal true, which matches the value written above, instead of being read
        // back from the store.
        freshInstallView.setText("isFreshInstallSession (RN pop up): " + true);
        trackFirstLaunchView.setText("trackFirstLaunch: " + presenter.dataStore.isTrackFirstLaunch());
        languageSetView.setText("isLanguageSet: " + presenter.dataStore.isLanguageSet());

        ToastManager.instance.showPlainToast("Restart app to see first launch view");
    }
}
