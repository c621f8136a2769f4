/*
 * Marker interface with no methods, implemented by DaggerSocialAccountsComponent.
 */
package com.dalveren.pluginaccount.ui.socialaccounts;

public interface SocialAccountsComponent {
}
