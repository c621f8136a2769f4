/*
 * Builds a PfbStatusView that fills in its own child views and colors. The constructor registers
 * the view as a listener on its own notifier and resolves the four status colors from resources.
 * onFinishInflate inflates pfb_status_item_layout into the view once and notifies viewHelper,
 * which calls onViewChanged to bind the child views into the inherited fields. setStatusView on
 * the parent depends on that binding, because those fields stay null until onViewChanged has run.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PfbStatusItemView_ extends PfbStatusView implements HasViews, OnViewChangedListener {
   /**
    * Set on the first onFinishInflate so the layout is added only once.
    */
   public boolean inflated = false;
   public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

   public PfbStatusItemView_(Context context) {
      super(context);
      // Register this view with its own notifier, then restore the previous one.
      OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
      // OnViewChangedNotifier.b is replaced only for registration and color setup, then restored, so building this
      // view inside another component's setup leaves that component's OnViewChangedNotifier.b in place.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      // Colors are resolved once here and stored, so every later status update reads the stored
      // ints instead of resources.
      this.failedColor = ContextCompat.getColor(this.getContext(), R.color.red_light);
      this.successColor = ContextCompat.getColor(this.getContext(), R.color.media_sdk_toogle_green);
      this.infoColor = ContextCompat.getColor(this.getContext(), R.color.gray_87);
      this.defaultBackgroundColor = ContextCompat.getColor(this.getContext(), R.color.white);
      OnViewChangedNotifier.replaceNotifier(previousViewHelper);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // Without this flag a second onFinishInflate would inflate the layout again and add a
      // duplicate set of children inside this view.
      if (!this.inflated) {
         this.inflated = true;
         inflate(this.getContext(), R.layout.pfb_status_item_layout, this);
         // Leads to onViewChanged on this same view, because the constructor registered it with
         // viewHelper.
         this.viewHelper.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Each cast must match the widget type in the layout, and an id absent from the layout
      // leaves its field null.
      this.statusContainer = (ConstraintLayout)hasViews.internalFindViewById(R.id.status_container);
      this.syncCompletedTextView = (TextView)hasViews.internalFindViewById(R.id.sync_completed_textView);
      this.statusTextView = (TextView)hasViews.internalFindViewById(R.id.status_textView);
      this.statusImageView = (ImageView)hasViews.internalFindViewById(R.id.status_imageView);
      this.progressBar = (ProgressBar)hasViews.internalFindViewById(R.id.status_progress_bar);
   }
}
