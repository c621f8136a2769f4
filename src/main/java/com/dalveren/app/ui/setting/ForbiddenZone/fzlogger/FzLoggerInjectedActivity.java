package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.a;
import org.androidannotations.api.view.c;

public final class FzLoggerInjectedActivity extends TagListActivity implements a {
   public final c viewHelper = new c();

   @Override
   public <T extends View> T j(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Make this activity's notifier current while the superclass initializes.
      c previousViewHelper = c.b;
      c.b = this.viewHelper;
      super.onCreate(savedInstanceState);
      c.b = previousViewHelper;
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Runs after the superclass has installed the layout, so the views viewHelper receives
      // already exist.
      this.viewHelper.a(this);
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
