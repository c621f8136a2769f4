/*
 * Inflates voucher_view into a VoucherView on the first onFinishInflate, then binds the title,
 * code and description views and the copy button through onViewChanged. No listener is attached to
 * the copy button here.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoucherView_ extends VoucherView implements HasViews, OnViewChangedListener {
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  // inflate the layout only once
  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.voucher_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  public VoucherView_(Context context) {
    super(context);
    // Registration runs with this view's notifier installed as the static current one, and the
    // previous notifier is put back afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The fields stay null until this runs, and stay null for any id that voucher_view lacks.
    titleView = ((TextView) hasViews.internalFindViewById(R.id.text_voucher_title));
    codeView = ((TextView) hasViews.internalFindViewById(R.id.text_voucher_code));
    descView = ((TextView) hasViews.internalFindViewById(R.id.text_voucher_desc));
    copyButton = ((Button) hasViews.internalFindViewById(R.id.btn_copy_code));
  }

}
