/*
 * Activity that shows a PickerPresenter as its content and forwards resume, pause and destroy to
 * it. initComponent builds a GalleryComponent for this activity and user, fills the activity's
 * fields through injectGalleryFragment, and keeps the component so get can hand it to callers.
 * onCreateContent must run before the lifecycle callbacks, which dereference galleryPresenter and
 * would throw while it is still null.
 */
package com.dalveren.app.ui.gallery;

import android.os.Bundle;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class GalleryFragment extends BaseActivity2 implements ValueProvider {
    public GalleryComponent2 galleryComponent;
    public PickerPresenter galleryPresenter;
    /**
     * These values are read only when onCreateContent builds the presenter, so changing them
     * afterwards has no effect on it.
     */
    public int mediaType = 0;
    public int maxCount = 1;
    public int minCount = 1;
    public String title = "";

    @Override
    public Object get() {
        return galleryComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        // Passing null for the scope factory works because GalleryComponent's constructor never
        // reads that argument.
        GalleryComponent component = new GalleryComponent(activityHolder, userComponent, null);
        galleryComponent = component;
        component.injectGalleryFragment(this);
    }

    @Override
    public void onDestroy() {
        // The superclass callback runs first in each lifecycle method, then the presenter's.
        super.onDestroy();
        galleryPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        galleryPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        galleryPresenter.onResume();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        galleryPresenter = new PickerPresenter(this, mediaType, maxCount, minCount, title);
        setContentLayout(galleryPresenter);
        getContentView().setBackgroundColor(AppKitTools.getColor(com.dalveren.ar.R.color.secondary_dark));
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        actionBarBuilder.setType(1);
        actionBarBuilder.style = 0;
        actionBarBuilder.titleColor = com.dalveren.ar.R.color.white;
        actionBarBuilder.title = AppKitTools.getString(com.dalveren.ar.R.string.sp_label_gallery);
    }
}
