/*
 * Hosts the scanner screen. initComponent builds a ScannerComponentImpl from the user component
 * and injects this activity, and get() hands that component to whoever asks for it.
 * onCreateContent installs a ScannerLayout as content, orientation requests are forced to
 * landscape, and the action bar view is hidden.
 */
package com.dalveren.app.ui.scanner;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

public class ScannerActivityBase extends BaseActivity2 implements ValueProvider {
    public ScannerComponent scannerComponent;

    @Override
    public Object get() {
        // Stays null until initComponent assigns it.
        return this.scannerComponent;
    }

    @Override
    public void initComponent(UserComponent component) {
        if (component != null) {
            ActivityHolder activityHolder = new ActivityHolder(this);
            MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
            MediaHelper.checkBuilderRequirement(component, UserComponent.class);
            (this.scannerComponent = new ScannerComponentImpl(activityHolder, component, null)).injectActivity(this);
            return;
        }
        // A null component throws NullPointerException here instead of building an injector.
        throw null;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        ScannerLayout view = new ScannerLayout(this);
        // The view is created in code rather than inflated from XML, so this explicit call is what
        // inflates scanner_layout into it.
        view.onFinishInflate();
        setContentLayout(view);
        // 8 is View.GONE, so the action bar view is hidden and takes no layout space.
        getActionBarView().setVisibility(8);
    }

    // The scanner always runs in landscape, whatever orientation is requested.
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(0);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        actionBarBuilder.setType(1);
        actionBarBuilder.titleRes = R.string.sp_settings;
        actionBarBuilder.style = 0;
    }
}
