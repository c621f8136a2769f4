/*
 * Shows an order with a pending cancellation request as a row in the to-ship list. The row has a
 * status label, a summary giving the response deadline, and a respond button that posts the order
 * on the UI bus. The deadline is the order's cancel due date plus a number of days read from the
 * session's order settings. The summary and the enable check compute that deadline the same way.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.ar.R;

public class CancellationResponseItem extends ToShipItemBase {
  public OrderDetail orderDetail;

  public CancellationResponseItem(OrderDetail orderDetail) {
    super(orderDetail);
    this.orderDetail = orderDetail;
  }

  @Override
  public ActionButton createDetailAction() {
    return new ActionButton(
        AppKitTools.getString(R.string.sp_label_respond),
        0,
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The whole OrderDetail is sent as the event payload, so listeners on this key get the
            // full order rather than just its id.
            EventBus.post("ORDER_GOTO_RESPONSE_CANCEL", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummaryText() {
    // A due date of zero or less counts as no deadline, so no date is formatted and the summary
    // stays blank.
    if (orderDetail.getCancelDueDate() <= 0) {
      return "";
    } else {
      return AppKitTools.getFormattedString(
          R.string.order_list_response_cancellation,
          TimeHelper.formatDate(
              orderDetail.getCancelDueDate()
                  + 86400 * ShopeeApplication.getComponent().appSession.getOrderSettings().getCancellationDueDateOffSet(),
              "AR"));
    }
  }

  @Override
  public String getStatusText() {
    return AppKitTools.getString(R.string.order_list_cancellation_requested);
  }

  @Override
  public boolean isActionEnabled() {
    // Example: a due date of 1,000,000 and an offset of 2 give responseBy = 1,000,000 + 2 × 86,400
    // = 1,172,800, so the button enables once the current timestamp passes 1,086,400; adding one
    // day as 86,400 implies the timestamps are in seconds.
    int responseBy =
        orderDetail.getCancelDueDate()
            + 86400 * ShopeeApplication.getComponent().appSession.getOrderSettings().getCancellationDueDateOffSet();
    // enable button 1 day before the response deadline
    return TimeHelper.currentTimestamp() > responseBy - 86400;
  }
}
