/*
 * Extends PfbStatusActivity by reading the "action" string from the launching intent's extras into
 * the inherited action field and by announcing content-view changes to its own notifier. onCreate
 * loads the action before calling the superclass, and setIntent loads it again when a new intent
 * replaces the old one. Each setContentView overload calls notifyViewChanged right after the view
 * is set, so listeners registered with viewHelper can look up child views through
 * internalFindViewById.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PFBStatusActivity_ extends PfbStatusActivity implements HasViews {
   public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

   public PFBStatusActivity_() {
   }

   /**
    * A null bundle or a missing key leaves action at its previous value, so after setIntent an
    * intent without "action" keeps the older one.
    */
   public final void loadActionExtra() {
      Bundle extras_ = this.getIntent().getExtras();
      if (extras_ != null) {
         if (extras_.containsKey("action")) {
            this.action = extras_.getString("action");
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
      // Runs before super.onCreate so the superclass already sees the action from the intent
      // during its setup.
      this.loadActionExtra();
      super.onCreate(savedInstanceState);
      // Restores the earlier notifier so this one is current only while the superclass's onCreate
      // runs.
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
      this.loadActionExtra();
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
