/*
 * Hosts a media browser screen: initComponent builds the image browser component and injects this
 * activity, then onCreateContent builds the browser view from the public settings fields. Back
 * presses, destruction and permission results are forwarded to that view, so each of them needs
 * onCreateContent to have set browser first.
 */
package com.dalveren.app.ui.image;

import android.os.Bundle;
import android.widget.ImageView;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.domain.interactor.ImageLoadInteractor;
import com.dalveren.app.tracking.trackingv3.PermissionResponseTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.video.VideoPlayerView;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public class ImageBrowserActivity extends BaseActivity2 implements ValueProvider {
   public ImageBrowserComponent component;
   public ImageBrowserView browser;
   /**
    * These settings are read only once, when onCreateContent passes them to the view constructor.
    */
   public boolean singleMode = false;
   public int currentIndex = 0;
   public ArrayList<MediaData> mediaList;
   public boolean isMuted = true;
   public int backButtonTintColor = 0;
   public boolean disableRatioLimit = false;

   @Override
   public Object get() {
      // Null until initComponent runs.
      return this.component;
   }

   @Override
   public void initComponent(UserComponent userComponent) {
      Objects.requireNonNull(userComponent);
      ActivityHolder activityHolder = new ActivityHolder(this);
      MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
      MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
      ImageBrowserComponentImpl browserComponent = new ImageBrowserComponentImpl(activityHolder, userComponent);
      this.component = browserComponent;
      browserComponent.injectImageBrowser(this);
   }

   @Override
   public void onBackPressed() {
      // Replaces the default back handling; super is not called.
      this.browser.finishWithResult();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Runs after super.onDestroy, and releases a video view only if the browser currently holds
      // one.
      VideoPlayerView videoView = this.browser.getCurrentVideoView();
      if (videoView != null) {
         videoView.release();
      }

   }

   @Override
   public void onPreCreate(Bundle bundle) {
      // Window features must be requested before any content is added, hence this runs ahead of
      // super.onPreCreate.
      this.requestWindowFeature(1);
      super.onPreCreate(bundle);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only request code 64 with a first result of 0 retries the load: the presenter's interactor
      // gets a new weak reference to the presenter's image view and runs again. Every result,
      // matched or not, then goes to the tracker.
      if (requestCode == 64 && grantResults.length > 0 && grantResults[0] == 0) {
         ImageBrowserPresenter presenter = this.browser.presenter;
         ImageLoadInteractor interactor = presenter.interactor;
         ImageView imageView = presenter.imageView;
         interactor.imageViewRef = new WeakReference<>(imageView);
         interactor.execute();
      }

      PermissionResponseTracker.onRequestPermissionsResult(this, permissions, grantResults);
   }

   @Override
   public void setRequestedOrientation(int orientation) {
      // The argument is ignored; orientation 2 is always requested.
      super.setRequestedOrientation(2);
   }

   @Override
   public void onCreateContent(Bundle bundle) {
      ImageBrowserView_ view = new ImageBrowserView_(this, this.mediaList, this.singleMode, this.currentIndex, this.isMuted, this.backButtonTintColor, this.disableRatioLimit);
      // The view is built in code rather than inflated, so onFinishInflate is called by hand.
      view.onFinishInflate();
      this.browser = view;
      view.setId(com.dalveren.ar.R.id.tab_cont);
      this.setContentLayout(this.browser);
      this.getActionBarView().setVisibility(8);
   }

   @Override
   public void configureActionBar(ActionBar.ActionBarBuilder builder) {
      builder.setMode(1);
   }
}
