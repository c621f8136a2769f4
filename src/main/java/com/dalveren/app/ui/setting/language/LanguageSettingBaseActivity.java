/*
 * Base activity for the language screen. It builds the settings dependency graph for the signed-in
 * user, injects itself, and hands the graph out through get() so that views created with this
 * activity as their context can inject themselves. Its content is a LanguageSettingInflatedView,
 * and its action bar carries a title and a single done action.
 */
package com.dalveren.app.ui.setting.language;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.DaggerSettingComponent;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

@Deprecated
public class LanguageSettingBaseActivity extends BaseActivity2 implements ValueProvider {
    public SettingComponent settingComponent;

    @Override
    public Object get() {
        return this.settingComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        DaggerSettingComponent.Builder builder = DaggerSettingComponent.builder();
        // A null user component fails here with NullPointerException before the builder is used.
        Objects.requireNonNull(userComponent);
        builder.userComponent = userComponent;
        builder.activityHolder = new ActivityHolder(this);
        SettingComponent build = builder.build();
        // This is stored before any content is built because LanguageSettingView's constructor
        // calls get() on its context and would fail on a null component.
        this.settingComponent = build;
        build.injectLanguageSettingBaseActivity(this);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        LanguageSettingInflatedView contentView = new LanguageSettingInflatedView(this);
        contentView.onFinishInflate();
        setContentLayout(contentView);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        actionBarBuilder.setType(1);
        actionBarBuilder.titleRes = R.string.sp_label_select_language;
        actionBarBuilder.style = 0;
        actionBarBuilder.actions.add(new ActionBarItem(actionBarBuilder, "ACTION_BAR_DONE", R.drawable.com_ixtefen_shopee_ic_done));
    }

    @Override
    public String getScreenName() {
        return "account_setting_language_setting";
    }
}
