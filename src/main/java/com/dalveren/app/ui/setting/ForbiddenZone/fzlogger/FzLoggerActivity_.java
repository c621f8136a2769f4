/*
 * Extends LogDetailActivity by reading the "tag" string from the launching intent's extras into
 * the inherited tag field and by announcing content-view changes to its own notifier. onCreate
 * loads the tag before calling the superclass, and setIntent loads it again when a new intent
 * replaces the old one. Each setContentView overload calls notifyViewChanged right after the view
 * is set, so listeners registered with viewHelper can look up child views through
 * internalFindViewById.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FzLoggerActivity_ extends LogDetailActivity implements HasViews {
   public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

   public FzLoggerActivity_() {
   }

   /**
    * A null bundle or a missing key leaves tag at its previous value instead of clearing it, so
    * after setIntent an intent without "tag" keeps the older tag.
    */
   public final void loadTagExtra() {
      Bundle extras_ = this.getIntent().getExtras();
      if (extras_ != null) {
         if (extras_.containsKey("tag")) {
            this.tag = extras_.getString("tag");
         }

      }
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Make this activity's notifier current while the superclass initializes.
      OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
      // Runs before super.onCreate so the superclass already sees the tag from the intent while it
      // builds the screen.
      this.loadTagExtra();
      super.onCreate(savedInstanceState);
      // Puts back whichever notifier was current before, so this activity's notifier is current
      // only during the superclass's onCreate.
      OnViewChangedNotifier.replaceNotifier(previousViewHelper);
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.viewHelper.notifyViewChanged(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      this.loadTagExtra();
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewHelper.notifyViewChanged(this);
   }
}
