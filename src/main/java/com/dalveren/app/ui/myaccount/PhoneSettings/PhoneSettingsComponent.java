/*
 * Declares how the phone settings activity and its PhoneSettingView receive dependencies, on top
 * of the activity-level component.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

import com.dalveren.app.activity.ActivityComponent;

public interface PhoneSettingsComponent extends ActivityComponent {
    void inject(PhoneSettingsActivityBase phoneSettingsActivityBase);

    void inject(PhoneSettingView phoneSettingView);
}
