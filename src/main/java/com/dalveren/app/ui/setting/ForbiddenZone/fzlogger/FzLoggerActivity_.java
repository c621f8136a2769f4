package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.a;
import org.androidannotations.api.view.c;

public final class FzLoggerActivity_ extends LogDetailActivity implements a {
   public final c viewHelper = new c();

   public FzLoggerActivity_() {
   }

   /**
    * Leaves tag unchanged when there are no extras or no "tag" key; a "tag" key holding null sets
    * tag to null.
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
   public <T extends View> T j(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Make this activity's notifier current while the superclass initializes.
      c previousViewHelper = c.b;
      c.b = this.viewHelper;
      // Read before super.onCreate so the superclass already sees the tag from the launching
      // intent.
      this.loadTagExtra();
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
      // loadTagExtra reads getIntent(), so it must run after super.setIntent has stored the new
      // intent.
      this.loadTagExtra();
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
