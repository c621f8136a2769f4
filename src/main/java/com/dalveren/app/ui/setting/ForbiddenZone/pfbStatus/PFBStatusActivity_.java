package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.a;
import org.androidannotations.api.view.c;

public final class PFBStatusActivity_ extends PfbStatusActivity implements a {
   public final c viewHelper = new c();

   public PFBStatusActivity_() {
   }

   /**
    * Leaves action unchanged when there are no extras or no "action" key; an "action" key holding
    * null sets action to null.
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
   public <T extends View> T j(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Make this activity's notifier current while the superclass initializes.
      c previousViewHelper = c.b;
      c.b = this.viewHelper;
      // Read before super.onCreate so the superclass already sees the action from the launching
      // intent.
      this.loadActionExtra();
      super.onCreate(savedInstanceState);
      c.b = previousViewHelper;
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.viewHelper.a(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      // loadActionExtra reads getIntent(), so it must run after super.setIntent has stored the new
      // intent.
      this.loadActionExtra();
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewHelper.a(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewHelper.a(this);
   }
}
