/*
 * Hosts the image search screen. initComponent builds a dependency component from an
 * ActivityHolder and the user component, keeps it in appComponent and injects the activity. get
 * exposes that component so views built with this activity as their context can inject themselves.
 * onCreateContent then builds the upload or preview view from the public fields, so those fields
 * and the component must be set before content is created.
 */
package com.dalveren.app.ui.image;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class ImageSearchActivity extends BaseActivity2 implements ValueProvider
{
    public String query;
    public double scale;
    public Rect previewBounds;
    public boolean showBounds;
    public String imageKey;
    public boolean fromCamera;
    public boolean autoLoad;
    public boolean allowZoom;
    /**
     * Chooses SearchUploadView over SearchPreviewView in onCreateContent; by default the preview
     * layout is used.
     */
    public boolean useUploadLayout = false;
    public ImageBrowserComponent appComponent;
    public String searchQuery;

    @Override
    public Object get() {
        // Search views cast their context to ValueProvider and the result to
        // ImageBrowserComponent; before initComponent runs this is null.
        return appComponent;
    }

    @Override
    public void initComponent(final UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        final ActivityHolder activityHolder = new ActivityHolder(this);
        // Both dependencies are checked before the component is built from them.
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        final ImageBrowserComponentImpl component = new ImageBrowserComponentImpl(activityHolder, userComponent);
        appComponent = component;
        component.injectImageBrowserHelper(this);
    }

    @Override
    public void onCreateContent(final Bundle bundle) {
        // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN, which hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(4);
        if (useUploadLayout) {
            SearchUploadView searchUploadView = new SearchUploadView(this, query, fromCamera, imageKey, scale, autoLoad, allowZoom, searchQuery);
            // The view is created in code rather than inflated, so onFinishInflate is called here
            // to inflate its layout before it is set as content.
            searchUploadView.onFinishInflate();
            setContentLayout(searchUploadView);
        } else {
            SearchPreviewView searchPreviewView = new SearchPreviewView(this, query, fromCamera, showBounds, previewBounds, imageKey, scale, autoLoad, allowZoom);
            searchPreviewView.onFinishInflate();
            setContentLayout(searchPreviewView);
        }
        // The action bar is configured but then hidden, so nothing from it shows on this screen.
        getActionBarView().setVisibility(View.GONE);
    }

    @Override
    public void configureActionBar(final ActionBar.ActionBarBuilder actionBarBuilder) {
        actionBarBuilder.setMode(1);
    }

    @Override
    public String getPageName() {
        return "camera";
    }
}
