/*
 * Item view for product selection that wires itself to its presenter once its layout is inflated.
 * The constructor registers the view as a listener on its own notifier. onFinishInflate inflates
 * the layout into the view and fires that notifier, which calls onViewChanged.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import android.content.Context;
import android.view.View;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductSelectItemView
    extends ProductItemHolder
    implements HasViews, OnViewChangedListener {

  /**
   * Guards onFinishInflate so the layout is inflated and listeners are notified at most once.
   */
  public boolean inflated = false;
  public final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

  public ProductSelectItemView(Context context, boolean select) {
    super(context, select);
    // Makes this view's notifier current so the registration below lands on it, then restores the
    // previous one.
    OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(viewCache);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousRegistry);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.sa_chat_product_select_item_view, this);
      viewCache.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Registers the presenter with the scope, points its data at this view, then calls its onStop.
    getMScope().register(this.getMPresenter());
    getMPresenter().data = this;
    getMPresenter().onStop();
  }
}
