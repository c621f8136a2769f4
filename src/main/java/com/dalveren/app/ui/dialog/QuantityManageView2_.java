/*
 * Inflates quantity_manage_view_layout2 into a QuantityView and binds its minus and plus buttons,
 * stock label, number input and hint container. The constructor loads the minimum and maximum
 * error texts from resources. The first onFinishInflate inflates the layout and triggers
 * onViewChanged, which attaches the click, focus and text listeners.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuantityManageView2_ extends QuantityView implements HasViews, OnViewChangedListener {
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private void init_() {

    // The static notifier is swapped for this view's own during registration, so the registration
    // targets onViewChangedNotifier_, and the previous notifier is put back afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    Resources resources_ = getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    minError = (resources_.getString(R.string.sp_quantity_not_0));
    maxError = (resources_.getString(R.string.sp_quantity_exceed_stock));
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  // inflate the layout only once
  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.quantity_manage_view_layout2, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * Takes attributes, so the view can be declared in XML; init_ runs after the superclass
   * constructor and before any inflation.
   */
  public QuantityManageView2_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }


  @Override
  public void onViewChanged(HasViews hasViews) {
    minusButton = ((ImageView) hasViews.internalFindViewById(R.id.minus_btn));
    plusButton = ((ImageView) hasViews.internalFindViewById(R.id.plus_btn));
    stockLabel = ((TextView) hasViews.internalFindViewById(R.id.quantity_title));
    input = ((MaterialEditText) hasViews.internalFindViewById(R.id.product_quantity));
    container = (hasViews.internalFindViewById(R.id.wholesaleHintView));
    // The stock label shows maxQuantity as it stands when the views are bound; a later change to
    // maxQuantity does not update it here.
    stockLabel.setText(AppKitTools.getFormattedString(R.string.sp_quantity_stock, maxQuantity));
    plusButton.setOnClickListener(new QuantityPlusListener(this));
    minusButton.setOnClickListener(new QuantityMinusListener(this));
    input.setOnFocusChangeListener(new SelectAllOnFocusListener(this));
    input.addTextChangedListener(new QuantityTextWatcher(this));
    // Set in code after the listeners, this limits the input type to numbers.
    input.setInputType(InputType.TYPE_CLASS_NUMBER);
  }

}
