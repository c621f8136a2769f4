/*
 * Activity-level component contract that adds AccountSettingsView injection to ActivityComponent.
 */
package com.dalveren.app.ui.myaccount;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.myaccount.v3.AccountSettingsView;

public interface MyAccountComponent extends ActivityComponent {
   void inject(AccountSettingsView view);
}
