/*
 * Declares the injection entry points for the social accounts layout and activity, on top of the
 * inherited activity-level methods.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import com.dalveren.app.activity.ActivityComponent;

public interface SocialAccountComponent extends ActivityComponent {
    void injectSocialAccountsLayout(final SocialAccountsLayout socialAccountsLayout);

    void injectSocialAccountsActivity(final SocialAccountsActivity socialAccountsActivity);
}
