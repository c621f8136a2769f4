/*
 * The concrete action row. It inflates `action_required_item_layout` into itself on the first
 * `onFinishInflate`, then its notifier calls `onViewChanged`, which assigns the base-class view
 * fields that `bind` uses. The constructor registers this view as a listener on its own notifier,
 * swapping the static notifier in only for that call. Until `onFinishInflate` has run, the fields
 * are null.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalveren.app.ui.ar.ProductDiscountTagView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionRequiredItemView extends ActionRequiredBaseView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating the layout a second time if `onFinishInflate` runs again.
   */
  public boolean initialized = false;

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ActionRequiredItemView(Context context) {
    super(context);
    // Swapping in this view's notifier makes the registration below land on it; restoring the
    // previous one right after leaves other views' registrations untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.action_required_item_layout, this);
      // Fires `onViewChanged` so the fields are assigned before `super.onFinishInflate` runs.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Each layout id maps to the base-class field that `bind` reads; `barrier2` becomes
    // `priceBarrier`.
    this.productImage = (ImageView) finder.internalFindViewById(R.id.order_images);
    this.titleText = (TextView) finder.internalFindViewById(R.id.order_label);
    this.timeText = (TextView) finder.internalFindViewById(R.id.order_time);
    this.contentText = (TextView) finder.internalFindViewById(R.id.order_content);
    this.ratingPanel = (RatingPanelView) finder.internalFindViewById(R.id.rating_panel);
    this.arrowImage = (ImageView) finder.internalFindViewById(R.id.image_arrow);
    CircularProgressIndicator actionLoadingProgress = (CircularProgressIndicator) finder.internalFindViewById(R.id.action_loading_progress);
    this.divider = (View) finder.internalFindViewById(R.id.divider);
    this.extImage = (ImageView) finder.internalFindViewById(R.id.image_ext);
    this.rightContainer = (View) finder.internalFindViewById(R.id.right_container);
    this.discountTag1 = (ProductDiscountTagView) finder.internalFindViewById(R.id.productImageDiscountTagView1);
    this.discountTag2 = (ProductDiscountTagView) finder.internalFindViewById(R.id.productImageDiscountTagView2);
    this.discountTag3 = (ProductDiscountTagView) finder.internalFindViewById(R.id.productImageDiscountTagView3);
    this.bigBannerImage = (ImageView) finder.internalFindViewById(R.id.bigBannerImageView);
    this.originalPrice1Text = (TextView) finder.internalFindViewById(R.id.originalPriceImage1TextView);
    this.originalPrice2Text = (TextView) finder.internalFindViewById(R.id.originalPriceImage2TextView);
    this.originalPrice3Text = (TextView) finder.internalFindViewById(R.id.originalPriceImage3TextView);
    this.promoPrice1Text = (TextView) finder.internalFindViewById(R.id.promoPriceImage1TextView);
    this.promoPrice2Text = (TextView) finder.internalFindViewById(R.id.promoPriceImage2TextView);
    this.promoPrice3Text = (TextView) finder.internalFindViewById(R.id.promoPriceImage3TextView);
    this.priceBarrier = (Barrier) finder.internalFindViewById(R.id.barrier2);
  }

  /** Injects the rows of the action list; ActionRequiredBaseView asks for it on construction. */
  public interface Injector {
    /**
     * Takes the base type, so one method covers this view and any other subclass of it.
     */
    void inject(ActionRequiredBaseView view);
  }
}
