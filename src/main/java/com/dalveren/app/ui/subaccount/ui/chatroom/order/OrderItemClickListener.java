/*
 * Turns a tap on an order list row into an action dialog. It looks up the row's renderer tag by
 * position, and if that tag is an order, opens a list dialog of the owner's menu labels with an
 * OrderDialogListener bound to that order.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import android.view.View;
import android.widget.AdapterView;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.base.MultiTypeListAdapter;
import com.dalveren.app.ui.base.ViewRenderer;

public final class OrderItemClickListener implements AdapterView.OnItemClickListener {
  public final SubAccountOrderSelectionView owner;

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    MultiTypeListAdapter<?> multiTypeListAdapter = this.owner.adapter;
    // A missing adapter, a null renderer or a tag of another type each end the tap silently, with
    // no dialog.
    if (multiTypeListAdapter != null) {
      ViewRenderer viewRenderer = multiTypeListAdapter.rows.get(position);
      if (viewRenderer != null) {
        Object tag = viewRenderer.tag;
        OrderDetail orderDetail = (OrderDetail)(tag instanceof OrderDetail ? tag : null);
        if (orderDetail != null) {
          AppUtils.showListDialog(owner.getContext(), SubAccountOrderSelectionView.menuLabels, new OrderDialogListener(orderDetail, owner));
        }
      }
    }
  }

  public OrderItemClickListener(SubAccountOrderSelectionView subAccountOrderSelectionView) {
    super();
    this.owner = subAccountOrderSelectionView;
  }
}
