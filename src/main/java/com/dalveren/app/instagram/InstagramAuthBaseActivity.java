/*
 * Activity that shows an Instagram sign-in web page. initComponent builds an
 * InstagramAuthComponent from an activity holder and the user component, then injects this
 * activity with it. get() exposes that component so child views can inject themselves.
 * onCreateContent builds the web layout and loads url, which InstagramAuthPage_ fills from the
 * intent.
 */
package com.dalveren.app.instagram;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class InstagramAuthBaseActivity extends BaseActivity2 implements ValueProvider {

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        this.component = new InstagramAuthComponent(activityHolder, userComponent, null);
        this.component.injectInstagramAuthPage(this);
    }

    public InstagramComponent component;

    public String url;

    public InstagramWebLayout webLayout;

    @Override
    public Object get() {
        return component;
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setHomeType(1);
        builder.titleRes = R.string.sp_label_instagram;
        builder.style = 0;
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        InstagramAuthWebLayout authWebLayout = new InstagramAuthWebLayout(this);
        // Called by hand because the layout is built in code rather than inflated from XML; it
        // inflates the children and sets webView, which setUrl below needs.
        authWebLayout.onFinishInflate();
        webLayout = authWebLayout;
        setContentLayout(authWebLayout);
        webLayout.setUrl(url);
    }
}
