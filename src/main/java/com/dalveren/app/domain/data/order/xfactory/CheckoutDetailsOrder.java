/*
 * Adapts a checkout item to the order-action interface. The order id is the checkout id. The
 * detail action is a button that opens that checkout's payment page in the in-app web page
 * activity when tapped. Its label comes from a string resource through AppKitTools.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.ar.R;

public class CheckoutDetailsOrder extends OrderAction {
    /**
     * Kept beside the copy passed to the superclass so that getOrderId and the click listener can
     * read the checkout id.
     */
    public final CheckoutItem checkoutItem;

    public CheckoutDetailsOrder(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_check_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment page of this checkout in the in-app web view
                String url = "https://mall.store.example/buyer/payment/" + checkoutItem.getCheckoutId();
                Context context = v.getContext();

                // The page address travels to WebPageActivity_ as the "url" extra, built from the
                // checkout id at click time rather than at construction.
                Intent intent = new Intent(context, WebPageActivity_.class);
                intent.putExtra("url", url);
                // A negative request code to startActivityForResult means no result comes back, so
                // both branches only launch the page; the fallback covers contexts that are not an
                // Activity.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, -1, null);
                } else {
                    context.startActivity(intent, null);
                }
            }
        });
    }
}
