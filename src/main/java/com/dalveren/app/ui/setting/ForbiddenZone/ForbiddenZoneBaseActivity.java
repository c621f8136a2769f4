/*
 * Activity that builds its Dagger SettingComponent from the user component and shows a
 * ThemePreviewView as its content. initComponent builds the component with an ActivityModule for
 * this activity and injects the fields below. get exposes that component through ValueProvider and
 * returns null until initComponent has run. onCreateContent creates the preview view in code and
 * triggers its inflation before setting it as content, and configureActionBar sets the mode, title
 * and style.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.Bundle;

import com.dalveren.addon.filepicker.FilePickerBase;
import com.dalveren.addon.permissions.PermissionsService;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.DaggerSettingComponent;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

public class ForbiddenZoneBaseActivity extends BaseActivity2 implements ValueProvider {
    public SettingComponent settingComponent;
    /** Set by SettingComponent.injectForbiddenZoneBaseActivity. */
    public LoginPrefs profileManager;
    public NotificationApi notificationApi;
    public LifecycleDispatcher appLifecycleDispatcher;
    public EventBus appEventBus;
    public PermissionsService permissionHandler;
    public FilePickerBase fileHandler;

    @Override
    public Object get() {
        return this.settingComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        DaggerSettingComponent.Builder builder = DaggerSettingComponent.builder();
        // Fails with NullPointerException before the builder can receive a null user component.
        Objects.requireNonNull(userComponent);
        builder.userComponent = userComponent;
        builder.activityHolder = new ActivityModule(this);
        this.settingComponent = builder.build();
        // Injection follows the assignment, so get already returns the built component by the time
        // injection runs.
        this.settingComponent.injectForbiddenZoneBaseActivity(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        ThemePreviewView themePreviewView = new ThemePreviewView(this);
        // A view built with its constructor does not get onFinishInflate from the framework, so it
        // is called here; that inflates the view's layout and binds its child views.
        themePreviewView.onFinishInflate();
        setContentLayout(themePreviewView);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder barBuilder) {
        barBuilder.setMode(1);
        barBuilder.titleRes = R.string.sp_forbidden_zone_title;
        barBuilder.style = 0;
    }
}
