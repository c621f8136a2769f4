/*
 * Injection entry points for the switch-account view and activity, added to the shared activity
 * component.
 */
package com.dalveren.app.ui.switchaccount;

import com.dalveren.app.activity.ActivityComponent;

public interface SwitchAccountComponent extends ActivityComponent {
    void inject(SwitchAccountView switchAccountView);

    void inject(SwitchAccountActivity switchAccountActivity);
}
