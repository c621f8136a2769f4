/*
 * Component for the change-password screen: builder() returns a Builder that collects an
 * ActivityModule and an AccountFacadeComponent, build() checks both and constructs the component,
 * and the constructor keeps the facade component and sets up a loading-dialog provider from the
 * activity module. The Marker parameters are always passed null and are never read.
 */
package com.dalveren.pluginaccount.ui.changepassword;

import com.dalveren.pluginaccount.di.AccountFacadeComponent;
import com.dalveren.pluginaccount.di.ActivityModule;
import com.dalveren.pluginaccount.di.LoadingDialogProvider;
import com.dalveren.sdk.ui.LoadingDialog;
import com.dalveren.sz.szthreadkit.MediaHelper;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class ChangePasswordComponent2 implements ChangePasswordComponent {
    /**
     * Assigned once in the constructor; through DoubleCheck, each get() returns the same
     * LoadingDialog from LoadingDialogProvider.
     */
    public Provider<LoadingDialog> dialogProvider;
    /**
     * Kept as given, while the activity module is not stored and only feeds dialogProvider.
     */
    public final AccountFacadeComponent viewModule;

    public static final class Builder {
        public ActivityModule appModule;
        public AccountFacadeComponent viewModule;

        public Builder(Marker marker) {
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.appModule = activityModule;
            return this;
        }

        public Builder accountFacadeComponent(AccountFacadeComponent accountFacadeComponent) {
            this.viewModule = accountFacadeComponent;
            return this;
        }

        /**
         * appModule and viewModule must be assigned before build; each is passed to
         * MediaHelper.checkBuilderRequirement with its class.
         */
        public ChangePasswordComponent build() {
            MediaHelper.checkBuilderRequirement(this.appModule, ActivityModule.class);
            MediaHelper.checkBuilderRequirement(this.viewModule, AccountFacadeComponent.class);
            // Marker is passed as null, because the constructor does not read it.
            return new ChangePasswordComponent2(this.appModule, this.viewModule, (Marker) null);
        }
    }

    public static Builder builder() {
        // The Builder constructor ignores its Marker, so null is enough here.
        return new Builder(null);
    }

    public ChangePasswordComponent2(ActivityModule activityModule, AccountFacadeComponent accountFacadeComponent, Marker marker) {
        this.viewModule = accountFacadeComponent;
        Provider provider = new LoadingDialogProvider(activityModule);
        // Wrap the provider so the loading dialog is created only once
        this.dialogProvider = DoubleCheck.provider(provider);
    }
}
