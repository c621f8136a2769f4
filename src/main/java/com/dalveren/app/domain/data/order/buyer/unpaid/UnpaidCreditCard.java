/*
 * Presents an unpaid credit-card checkout. The constructor fetches the feature toggle manager from
 * the application session once. On each call, getStatusText checks two toggles and the payment
 * status to pick a pending, pay-now or to-pay label. The pay-now button always posts the checkout
 * to the pay page, and the summary shows the pay-by deadline when one is set.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.util.FeatureToggleManager;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.ar.R;

public class UnpaidCreditCard extends OrderAction {

    public CheckoutItem checkoutItem;
    /**
     * Set in the constructor from the application session and used only by getStatusText.
     */
    public FeatureToggleManager experiments;

    public UnpaidCreditCard(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
        // Read at construction, so the application session must already exist when this object is
        // created.
        experiments = ShopeeApplication.get().appSession.getFeatureToggleManager();
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_label_pay_now), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.post("GOTO_PAY_CHECKOUT_PAGE",
                                new BusEvent(checkoutItem), EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getSummaryText() {
        if (checkoutItem.getPayByDate() <= 0) {
            return "";
        }

        // Reached only with a positive pay-by date; zero or less returned an empty summary above.
        return AppKitTools.formatString(R.string.action_buyer_credit_card_unpaid_summary_text,
                TimeHelper.formatTime(checkoutItem.getPayByDate(), "AR"));
    }

    @Override
    public String getStatusText() {
        // With the outer toggle off, the result is always to pay, whatever the status. With it on,
        // the inner toggle on and status 101 give pending; anything else gives pay now. For
        // example, inner on with status 0 still gives pay now. Both lookups pass null as their
        // default argument.
        if (experiments.isEnabledWithDefault("40ebffd7719bf6b732697ee4893e26a2f2c6befa49142fb94d671bc328a2f4d5",
                null)) {
            // The toggle is checked first; because of the short-circuit, the payment status is
            // read only when this toggle is enabled.
            if (experiments.isEnabledWithDefault("f2fa74f001640749ace88ba598141a67dec5e1d8a27fca16de2fc9a223d34a4d",
                    null)
                    && checkoutItem.getPaymentStatus() == 101) {
                return AppKitTools.getString(R.string.sp_pending);
            } else {
                return AppKitTools.getString(R.string.sp_label_pay_now);
            }
        } else {
            return AppKitTools.getString(R.string.sp_label_to_pay);
        }
    }

}
