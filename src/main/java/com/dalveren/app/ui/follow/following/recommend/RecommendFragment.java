/*
 * Hosts the recommend-friends page. initComponent builds a DaggerRecommendComponent from an
 * ActivityHolder and the session UserComponent, then injects this object. onCreateContent creates
 * the RecommendFriendsView for the current pageType and pageSource and sets it as the content.
 * Results flow back into that page: Facebook login activity results go to the injected
 * CallbackManager, and a granted permission for one request code makes the page's presenter
 * refresh. The component is exposed through get().
 */
package com.dalveren.app.ui.follow.following.recommend;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.trackingv3.PermissionResponseTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class RecommendFragment extends BaseActivity2 implements ValueProvider {
   public CallbackManager callbackManager;
   /**
    * pageType is passed to the page and also picks the action bar title in configureActionBar.
    */
   public int pageType;
   public int pageSource;
   public BaseRecommendFriendsView recommendPage;
   public RecommendInjector injector;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onCreateContent(Bundle savedInstanceState) {
      // onFinishInflate is called by hand because the view is built in code rather than inflated.
      // It runs before the view becomes the content layout.
      this.recommendPage = new RecommendFriendsView(this, this.pageType, this.pageSource);
      this.recommendPage.onFinishInflate();
      this.setContentLayout(this.recommendPage);
   }

   /**
    * callbackManager and the other injected fields stay null until this has run.
    */
   @Override
   public void initComponent(UserComponent userComponent) {
      Objects.requireNonNull(userComponent);
      ActivityHolder activityHolder = new ActivityHolder(this);
      MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
      MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
      this.injector = new DaggerRecommendComponent(activityHolder, userComponent);
      this.injector.injectRecommendFragment(this);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only Facebook login results are forwarded. Other request codes stop after the base class
      // call.
      if(requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
         this.callbackManager.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
      // Types 2, 4 and 5 each switch to mode 1 with title color 0 and their own title string. Any
      // other type leaves the builder untouched.
      if (this.pageType == 2) {
         actionBarBuilder.setMode(1);
         actionBarBuilder.titleColor = 0;
         actionBarBuilder.titleRes = com.dalveren.ar.R.string.sp_label_facebook_friends;
      } else if (this.pageType == 4) {
         actionBarBuilder.setMode(1);
         actionBarBuilder.titleColor = 0;
         actionBarBuilder.titleRes = com.dalveren.ar.R.string.sp_contact_friends_title;
      } else if (this.pageType == 5) {
         actionBarBuilder.setMode(1);
         actionBarBuilder.titleColor = 0;
         actionBarBuilder.titleRes = com.dalveren.ar.R.string.sp_beetalk_friends_title;
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // The page refreshes only for request code 1114 when at least one result came back and the
      // first is 0, which is PackageManager.PERMISSION_GRANTED. An empty array from an interrupted
      // request is skipped. recommendPage must already exist.
      if (requestCode == 1114) {
         if (grantResults.length > 0 && grantResults[0] == 0) {
            this.recommendPage.presenter.refresh();
         }
      }

      // Runs for every request code, whether granted or not.
      PermissionResponseTracker.onRequestPermissionsResult(this, permissions, grantResults);
   }

   /**
    * Returns the RecommendInjector, or null before initComponent has run.
    */
   @Override
   public Object get() {
      return this.injector;
   }
}
