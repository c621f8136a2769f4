/*
 * Full-screen language selection screen that logs a page view, builds its own dependency component
 * and shows a LanguageSelectionViewImpl as content with the action bar hidden. initComponent
 * creates a TutorialComponentImpl from the user component and keeps it, so get() can return it to
 * other code. It then injects this activity's fields through that component.
 */
package com.dalveren.app.ui.tutorial;

import android.os.Bundle;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.tracking.trackingv3.model.ViewCommon;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class LanguageSelectionBaseActivity extends BaseActivity2 implements ValueProvider {
   public TutorialComponent component;

   @Override
   public Object get() {
      // Null until initComponent assigns the component.
      return this.component;
   }

   @Override
   public void initComponent(UserComponent userComponent) {
      // A null user component fails here with NullPointerException before any component is built.
      Objects.requireNonNull(userComponent);
      ActivityHolder activityHolder = new ActivityHolder(this);
      MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
      MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
      TutorialComponentImpl tutorialComponent = new TutorialComponentImpl(activityHolder, userComponent, null);
      this.component = tutorialComponent;
      tutorialComponent.injectLanguageActivity(this);
   }

   @Override
   public void onCreate(Bundle bundle) {
      // 1024 is FLAG_FULLSCREEN; it is passed as both the flags and the mask, so only that bit
      // changes.
      this.getWindow().setFlags(1024, 1024);
      this.getWindow().setTitle(AppKitTools.getString(R.string.sp_label_select_language));
      // The page view, tagged with the page type language_selection, is logged before
      // super.onCreate runs.
      Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("language_selection");
      TrackingEvent event = new TrackingEvent(Info.Companion.view(builder, new ViewCommon(false, false, "", ""), null));
      UserActionV3.Companion.create(event).log();
      super.onCreate(bundle);
   }

   @Override
   public void onCreateContent(Bundle bundle) {
      LanguageSelectionViewImpl view = new LanguageSelectionViewImpl(this);
      // The view is built in code rather than inflated by a parent, so onFinishInflate is called
      // by hand before it is set as content.
      view.onFinishInflate();
      this.setContentLayout(view);
      // 8 is View.GONE, so the action bar takes no space on this screen.
      this.getActionBarView().setVisibility(8);
   }

   @Override
   public void configureActionBar(ActionBar.ActionBarBuilder builder) {
      builder.setMode(1);
      builder.titleRes = R.string.sp_label_select_language;
   }
}
