/*
 * Handles a choice from the dialog shown when an order row is tapped. Position 0 opens the order's
 * detail page. Position 1 hands the order back to the chat screen and closes the picker. The
 * dialog is closed in every case.
 */
package com.dalveren.app.ui.chat2.order;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.chat.ChatActivity;
import com.dalveren.app.ui.dialog.ItemSelectedCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public class OrderSelectDialogListener implements ItemSelectedCallback {

    public final OrderSelectCell owner;
    public final OrderDetail orderDetail;
    /**
     * The row's tag. OrderSelectListView passes the same OrderDetail object here as orderDetail.
     */
    public final Object extraData;

    public OrderSelectDialogListener(OrderSelectCell owner, OrderDetail orderDetail, Object tag) {
        this.owner = owner;
        this.orderDetail = orderDetail;
        this.extraData = tag;
    }

    @Override
    public void onItemSelected(final MaterialDialog dialog, final View itemView, int position, final CharSequence text) {
        switch (position) {
            case 0:
                owner.dialogHelper.goToOrderDetail(orderDetail.getShopId(), orderDetail.getOrderId());
                break;
            case 1:
                // The chosen order is handed back through a static field, not through intent
                // extras, so it stays set after the picker closes.
                ChatActivity.orderDetail = (OrderDetail) extraData;
                Activity activity = owner.activity;
                // Reuses the activity's own launch intent as the result data, with RESULT_OK, so
                // the caller of startForResult sees success.
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
                owner.activity.finish();
                break;
            default:
                break;
        }
        // Positions other than 0 and 1 do nothing except close the dialog.
        dialog.dismiss();
    }
}
