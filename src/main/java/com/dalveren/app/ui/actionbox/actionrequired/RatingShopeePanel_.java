/*
 * The concrete rating panel. It inflates `rating_shopee_view` into itself on the first
 * `onFinishInflate`, then `onViewChanged` assigns the title, button panel and three buttons that
 * `setRatingStatus` uses. It also wires the optional close view to report code 3 and hide the
 * panel. The constructor registers this view on its own notifier, swapping the static notifier in
 * only for that call.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RatingShopeePanel_ extends RatingPanelView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating the layout twice if `onFinishInflate` runs again.
   */
  public boolean viewInflated = false;

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public RatingShopeePanel_(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Swapped in so the registration below lands on this panel's notifier; the previous notifier
    // is restored at the end of the constructor.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    final Resources resources = getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    resources.getDimensionPixelSize(R.dimen.dp36);
    resources.getDimensionPixelSize(R.dimen.dp8);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!viewInflated) {
      viewInflated = true;
      RelativeLayout.inflate(getContext(), R.layout.rating_shopee_view, this);
      // Fires `onViewChanged` so the fields are set before `super.onFinishInflate` and before any
      // `setRatingStatus` call.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.feedbackButton = (Button) finder.internalFindViewById(R.id.btn_whole_row);
    this.negativeButton = (Button) finder.internalFindViewById(R.id.button_left);
    this.positiveButton = (Button) finder.internalFindViewById(R.id.button_right);
    this.titleText = (TextView) finder.internalFindViewById(R.id.rating_title);
    this.buttonPanel = (LinearLayout) finder.internalFindViewById(R.id.rating_btn_panel);
    View closeView = finder.internalFindViewById(R.id.rating_close);
    // Without a close view in the layout, no close handler is installed.
    if (closeView != null) {
      closeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RatingShopeePanel_ panel = RatingShopeePanel_.this;
          // Reports the same code 3 as the follow-up buttons, then hides the panel.
          panel.tracker.execute(3, panel.ratingVisible);
          panel.setVisibility(View.GONE);
        }
      });
    }
  }
}
