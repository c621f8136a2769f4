/*
 * Buyer-chat send options panel that inflates its layout into itself once, then fills the
 * inherited grid with gallery, camera, products, an optional order entry, offers and evaluation,
 * padded with blank cells. The constructor registers the view on its own notifier. onFinishInflate
 * inflates the layout and fires that notifier, which runs onViewChanged to build the options and
 * set up the grid.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToBuyerSendOptionView
    extends ToBuyerOptionGrid
    implements HasViews, OnViewChangedListener {

  public boolean inflated = false;
  public final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

  public ToBuyerSendOptionView(Context context, boolean hideOrderOption) {
    super(context, hideOrderOption);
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
    // Because onViewChanged appends to options, this guard also stops the list from being built
    // twice.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.sa_to_buyer_chat_send_option_view, this);
      viewCache.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    gridView = (GGridView) hasViews.internalFindViewById(R.id.gridView);

    ToBuyerOptionItem gallery = new ToBuyerOptionItem(R.string.sp_label_gallery, R.drawable.ic_photos);
    options.add(gallery);

    ToBuyerOptionItem camera = new ToBuyerOptionItem(R.string.sp_bt_camera, R.drawable.ic_camera_chat);
    options.add(camera);

    ToBuyerOptionItem products = new ToBuyerOptionItem(R.string.sp_label_products, R.drawable.ic_products);
    options.add(products);

    // When hideOrderOption is true the order cell is left out, and offers and evaluation each move
    // up one cell.
    if(!hideOrderOption) {
      ToBuyerOptionItem orderText = new ToBuyerOptionItem(R.string.sp_label_order, R.drawable.ic_orders);
      options.add(orderText);
    }

    ToBuyerOptionItem offers = new ToBuyerOptionItem(R.string.sp_label_offers, R.drawable.ic_offer);
    options.add(offers);

    ToBuyerOptionItem evaluation = new ToBuyerOptionItem(R.string.sp_label_chat_option_evaluation, R.drawable.ic_chat_option_evaluation);
    options.add(evaluation);

    // pad with empty cells up to two full rows
    for (int i = options.size(); i < 8; i++) {
      // With six real options two blanks are added; with the order option hidden, the five real
      // options get three.
      ToBuyerOptionItem view = new ToBuyerOptionItem(0, 0);
      options.add(view);
    }

    // Eight cells in four columns make two rows.
    gridView.setColumnCount(4);
    gridView.setItemMargin(ScreenSize.gridMargin);
    gridView.setOnItemClickListener(this);
    // The list is complete before the adapter is attached and the grid refreshed, since the
    // adapter reads options directly.
    gridView.setAdapter(new ToBuyerSendOptionView.ToBuyerOptionAdapter());
    gridView.refresh();
  }
}
