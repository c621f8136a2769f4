/*
 * Activity that hosts an InjectedGalleryPickerView, passing it the image list, bucket, media type
 * and selected item held in its fields, and hands the view's image list back when the user presses
 * back. Like GalleryFragment, it builds a GalleryComponent in initComponent, injects itself
 * through injectGalleryPicker and exposes the component through get. onCreateContent creates the
 * view and must run before onBackPressed, which reads galleryPresenter.
 */
package com.dalveren.app.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.ArrayList;
import java.util.Objects;

public class GalleryPickerActivity extends BaseActivity2 implements ValueProvider {

    public GalleryComponent2 galleryComponent;

    public ArrayList<GalleryItem> imageList = new ArrayList<>();
    public int mediaType = 0;
    public GalleryPickerView galleryPresenter;
    /**
     * These fields reach the view only in onCreateContent, so they must be set before it runs.
     */
    public long bucketId = -99;
    public String bucketName = "";
    public GalleryItem selectedItem;
    public int selectedIndex;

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
        GalleryComponent component = new GalleryComponent(activityHolder, userComponent, null);
        galleryComponent = component;
        component.injectGalleryPicker(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // setResult runs before super.onBackPressed, so the imageList extra and RESULT_OK are
        // already recorded when the superclass handles the press.
        intent.putParcelableArrayListExtra("imageList", galleryPresenter.getImageList());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        InjectedGalleryPickerView view =
                new InjectedGalleryPickerView(
                        this, imageList, bucketId, mediaType, selectedItem, selectedIndex, bucketName);
        // Called by hand because the view is built with new rather than inflated from XML.
        view.onFinishInflate();
        galleryPresenter = view;
        setContentLayout(view);
        getContentView().setVisibility(View.GONE);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        actionBarBuilder.setType(1);
        actionBarBuilder.style = 0;
        // Adds a done action with the ACTION_BAR_DONE id to the action bar.
        actionBarBuilder.actions.add(new ActionBarItem(actionBarBuilder, "ACTION_BAR_DONE", com.dalveren.ar.R.drawable.com_ixtefen_shopee_ic_done));
    }
}
