/*
 * Routes price dialog clicks to the target as a PriceEditCallback: b calls cancel, and d reads the
 * current price from priceSource and calls confirm with it. A null target makes both clicks do
 * nothing, and neither method dismisses the dialog.
 */
package com.dalveren.app.ui.dialog;

import com.dalveren.app.ui.order.PriceEditCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public class PriceConfirmDialogCallback extends MaterialDialog.ButtonCallback {

    public final OrderPriceTarget target;
    public final PriceView priceSource;

    public PriceConfirmDialogCallback(OrderPriceTarget target, PriceView priceSource) {
        this.target = target;
        this.priceSource = priceSource;
    }

    @Override
    public void b(MaterialDialog dialog) {
        if (target != null) {
            ((PriceEditCallback) target).cancel();
        }
    }

    @Override
    public void d(MaterialDialog dialog) {
        if (target != null) {
            long price = priceSource.getPrice();
            ((PriceEditCallback) target).confirm(price);
        }
    }
}
