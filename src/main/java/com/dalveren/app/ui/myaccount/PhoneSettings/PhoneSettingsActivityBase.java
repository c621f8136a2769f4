/*
 * Sets up the phone settings screen. It fixes the action bar title and page name, builds a
 * PhoneSettingsComponentImpl from the user component and this activity, and injects itself with
 * it. It exposes that component through get() so code holding a ValueProvider can reach it.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class PhoneSettingsActivityBase extends BaseActivity2 implements ValueProvider {
    /**
     * Null until initComponent runs; get() returns whatever is held here.
     */
    public PhoneSettingsComponent component;

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        actionBarBuilder.setType(1);
        actionBarBuilder.titleRes = R.string.sp_phone;
        actionBarBuilder.style = 0;
    }

    @Override
    public Object get() {
        return this.component;
    }

    @Override
    public String getPageName() {
        return "my_profile_set_phone";
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        // A null user component throws here, before any ActivityHolder or component is built.
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        PhoneSettingsComponentImpl build = new PhoneSettingsComponentImpl(activityHolder, userComponent);
        this.component = build;
        build.inject((PhoneSettingsActivityBase) this);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        PhoneSettingLayout layout = new PhoneSettingLayout(this);
        // The layout is built in code rather than inflated, so onFinishInflate is called by hand
        // before the layout goes to the base class.
        layout.onFinishInflate();
        setContentLayout(layout);
    }
}
