/*
 * Carries out the choice made in the action dialog for one order.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.dialog.ItemSelectedCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public final class OrderDialogListener implements ItemSelectedCallback {
  public final OrderDetail orderDetail;
  public final SubAccountOrderSelectionView owner;

  @Override
  public final void onItemSelected(MaterialDialog materialDialog, View view, int position, CharSequence charSequence) {
    // Position 0 opens the order's detail page. Position 1 stores the order in a static field of
    // the order activity, sets result -1 (Activity.RESULT_OK) and finishes the activity. Any other
    // position only dismisses the dialog.
    if (position != 0) {
      if (position == 1) {
        SubAccountChatOrderActivity.sharedOrderDetail = this.orderDetail;
        this.owner.getMActivity().setResult(-1);
        this.owner.getMActivity().finish();
      }
    } else {
      this.owner.getMNavigator().openOrderDetail(this.owner.getChatId(), this.owner.getListType(), this.orderDetail.getOrderId());
    }
    // The dialog is dismissed for every position, including those that take no action.
    materialDialog.dismiss();
  }

  public OrderDialogListener(OrderDetail orderDetail, SubAccountOrderSelectionView subAccountOrderSelectionView) {
    super();
    this.orderDetail = orderDetail;
    this.owner = subAccountOrderSelectionView;
  }
}
