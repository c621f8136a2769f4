/*
 * Hosts the font list and acts as the ValueProvider that its views ask for the SettingComponent.
 * initComponent builds the component from the UserComponent and an ActivityModule for this
 * activity, stores it, and injects the activity. onCreateContent creates the list, and the list's
 * constructor reads that component, so initComponent has to run first.
 */
package com.dalveren.app.ui.setting;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

public class FontSelectionBaseActivity extends BaseActivity2 implements ValueProvider {
    public SettingComponent settingComponent;

    /**
     * Views cast this value to SettingComponent; it is null until initComponent has run.
     */
    @Override
    public Object get() {
        return this.settingComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        DaggerSettingComponent.Builder builder = DaggerSettingComponent.builder();
        // A null UserComponent throws here, before the builder is used.
        Objects.requireNonNull(userComponent);
        builder.userComponent = userComponent;
        builder.activityHolder = new ActivityModule(this);
        SettingComponent component = builder.build();
        this.settingComponent = component;
        // Stored first, so get returns it during and after injection.
        component.injectSettingBase(this);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        FontListView fontListView = new FontListView(this);
        // A view built in code is not inflated from XML, so this loads the font list layout and
        // wires its rows.
        fontListView.onFinishInflate();
        setContentLayout(fontListView);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        // Type 1 with style 0, titled with the font selection string.
        actionBarBuilder.setType(1);
        actionBarBuilder.titleRes = R.string.sp_font_selection;
        actionBarBuilder.style = 0;
    }
}
