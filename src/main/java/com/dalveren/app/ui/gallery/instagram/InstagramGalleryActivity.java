/*
 * Builds and shows the Instagram gallery screen. initComponent creates an
 * InstagramGalleryComponentImpl from this activity and the user component, then injects this
 * activity's fields, including the Instagram client. onCreateContent then builds the grid view in
 * code, makes it the content layout and sets a dark background. get() hands the component out
 * through ValueProvider, so it is null until initComponent has run.
 */
package com.dalveren.app.ui.gallery.instagram;

import android.os.Bundle;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Objects;

public class InstagramGalleryActivity extends BaseActivity2 implements ValueProvider {

    /**
     * Built in initComponent; stays null until then, and get() returns whatever is held here.
     */
    public InstagramGalleryComponent component;
    public InstagramClient instagramClient;

    public int columnCount = 1;
    public String albumName = "";

    public InstagramGridView galleryGridView;

    @Override
    public Object get() {
        return component;
    }

    @Override
    public void initComponent(UserComponent appComponent) {
        Objects.requireNonNull(appComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(appComponent, UserComponent.class);
        component = new InstagramGalleryComponentImpl(activityHolder, appComponent, null);
        component.injectInstagramGallery(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The third argument is true only on a fresh start and false when state is being restored.
        InstagramGalleryGridView gridView = new InstagramGalleryGridView(this, columnCount, savedInstanceState == null, albumName);
        // The view is built in code rather than inflated from a layout, so onFinishInflate is
        // called here by hand.
        gridView.onFinishInflate();
        galleryGridView = gridView;

        setContentLayout(gridView);
        getContentView().setBackgroundColor(AppKitTools.getColor(com.dalveren.ar.R.color.secondary_dark));
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
        builder.style = 0;
        builder.titleColor = com.dalveren.ar.R.color.white;
        builder.title = "Instagram";
    }
}
