/*
 * Shows an order's item count and a composed total text inside a RelativeLayout, with its
 * dependencies injected from the hosting Context. The TextViews countView and totalPriceView are
 * public fields that stay null here, so they must be assigned before setCount or setTotal is
 * called; the subclass OrderTotalView does this after it inflates its layout. setIds supplies the
 * id list behind the ItemSelectionHelper.Identifiable contract, so containsId and getIdentifier
 * only work after it has been called. setTotal builds one of four text layouts, chosen by whether
 * the checkout item has a valid unique code and whether its status equals 3.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.util.ItemSelectionHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.List;

public class OrderItemView2 extends RelativeLayout implements ItemSelectionHelper.Identifiable {

    /**
     * Left and right padding in pixels; it is 0 here, and OrderTotalView sets it from a dimension
     * resource and applies it in its onViewChanged.
     */
    public int horizontalPadding;
    /**
     * The textSize and textColor values are assigned to the plain labels and amounts in setTotal;
     * both stay 0 unless a subclass sets them, as OrderTotalView does in init.
     */
    public int textSize;
    public int textColor;
    /**
     * The order ids this view stands for. setIds stores the caller's list by reference, so later
     * changes to that list show through here, and the field is null until setIds runs.
     */
    public List<Long> ids;
    public boolean noPopup = false;

    public TextView countView;
    public TextView totalPriceView;
    public View dividerView;

    public Navigator viewContext;

    /**
     * The Context must implement ValueProvider, and its get() must return an
     * OrderItemViewComponent; any other Context fails here with a ClassCastException.
     */
    public OrderItemView2(Context context) {
        super(context);
        ((OrderItemViewComponent) ((ValueProvider) context).get()).inject(this);
    }

    @Override
    public boolean containsId(long id) {
        return ids.contains(id);
    }

    @Override
    public long getIdentifier() {
        // The first id serves as the identifier, so an empty list throws IndexOutOfBoundsException
        // and an unset list throws NullPointerException.
        return ids.get(0);
    }

    public void setCount(int count) {
        // Only exactly 1 takes the single-item string; 0 and every other value, such as 3, use the
        // n-items string with that number formatted in.
        if (count == 1) {
            countView.setText(AppKitTools.getFormattedString(R.string.sp_chat_list_1_item, count));
        } else {
            countView.setText(AppKitTools.getFormattedString(R.string.sp_chat_list_n_items, count));
        }
    }

    public void setIds(List<Long> orderIds) {
        ids = orderIds;
    }

    public void setNoPopup(boolean noPopup) {
        this.noPopup = noPopup;
    }

    public void setTotal(CheckoutItem ci) {
        Context context = getContext();
        com.amulyakhare.textie.f tv = new com.amulyakhare.textie.f(context);

        // The four conditions cover every pairing of a valid unique code with status 3, so exactly
        // one branch runs. With no code and a status other than 3, the text is only the total
        // label and amount. The other three branches start with ic_guarantee and the total, then
        // add the paid amount (status 3), the unique code (valid code) or both, each on its own
        // line, and all of them end with the payable amount.
        if (!ci.hasValidUniqueCode() && ci.getStatus() != 3) {
            com.amulyakhare.textie.e totalLabel = tv.b(AppKitTools.getString(R.string.sp_label_order_total)).b();
            totalLabel.f = true;
            ((com.amulyakhare.textie.d.b) totalLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e totalValue = tv.b(AppUtils.formatAmount(ci.getTotalPrice())).b();
            totalValue.c = AppKitTools.getColor(R.color.primary);
            totalValue.f = true;
            ((com.amulyakhare.textie.d.b) totalValue.a).a();
        }

        if (!ci.hasValidUniqueCode() && ci.getStatus() == 3) {
            // This branch and the next two remove any compound drawables from totalPriceView; the
            // first branch does not.
            totalPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            com.amulyakhare.textie.c.a icon = tv.a(R.drawable.ic_guarantee);
            icon.d = icon.c = ScreenSize.iconSize;
            icon.a();
            com.amulyakhare.textie.e totalLabel = tv.b(AppKitTools.getString(R.string.sp_label_order_total)).b();
            // Every plain label and amount in this branch is given textColor and textSize; only
            // the payable amount is given R.color.primary.
            totalLabel.c = textColor;
            totalLabel.b = textSize;
            ((com.amulyakhare.textie.d.b) totalLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e totalValue = tv.b(AppUtils.formatAmount(ci.getTotalPrice())).b();
            totalValue.c = textColor;
            totalValue.b = textSize;
            ((com.amulyakhare.textie.d.b) totalValue.a).a();
            tv.d("\n").a();
            com.amulyakhare.textie.e paidLabel = tv.b(AppKitTools.getString(R.string.sp_amount_paid)).b();
            // This uses R.color.black87 directly where the last branch assigns textColor;
            // OrderTotalView sets textColor from the same color, so the two match there.
            paidLabel.c = AppKitTools.getColor(R.color.black87);
            paidLabel.b = textSize;
            ((com.amulyakhare.textie.d.b) paidLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e paidValue = tv.b(AppUtils.formatAmount(ci.getPaidAmount())).b();
            paidValue.c = textColor;
            paidValue.b = textSize;
            ((com.amulyakhare.textie.d.b) paidValue.a).a();
            tv.d("\n").a();
            com.amulyakhare.textie.e payableLabel = tv.b(AppKitTools.getString(R.string.sp_amount_payable)).b();
            payableLabel.f = true;
            ((com.amulyakhare.textie.d.b) payableLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e payableValue = tv.b(AppUtils.formatAmount(ci.getPayable())).b();
            payableValue.c = AppKitTools.getColor(R.color.primary);
            payableValue.f = true;
            ((com.amulyakhare.textie.d.b) payableValue.a).a();
        }

        if (ci.hasValidUniqueCode() && ci.getStatus() != 3) {
            totalPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            com.amulyakhare.textie.c.a icon = tv.a(R.drawable.ic_guarantee);
            icon.d = icon.c = ScreenSize.iconSize;
            icon.a();
            com.amulyakhare.textie.e totalLabel = tv.b(AppKitTools.getString(R.string.sp_label_order_total)).b();
            totalLabel.c = textColor;
            totalLabel.b = textSize;
            ((com.amulyakhare.textie.d.b) totalLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e totalValue = tv.b(AppUtils.formatAmount(ci.getTotalPrice())).b();
            totalValue.c = textColor;
            totalValue.b = textSize;
            ((com.amulyakhare.textie.d.b) totalValue.a).a();
            tv.d("\n").a();
            com.amulyakhare.textie.e codeLabel = tv.b(AppKitTools.getString(R.string.sp_unique_code)).b();
            codeLabel.c = textColor;
            codeLabel.b = textSize;
            ((com.amulyakhare.textie.d.b) codeLabel.a).a();
            tv.d(": ").a();
            // The unique code goes through AppUtils.formatAmount in the same way as the money
            // amounts.
            com.amulyakhare.textie.e codeValue = tv.b(AppUtils.formatAmount(ci.getUniqueCode())).b();
            codeValue.c = textColor;
            codeValue.b = textSize;
            ((com.amulyakhare.textie.d.b) codeValue.a).a();
            tv.d("\n").a();
            com.amulyakhare.textie.e payableLabel = tv.b(AppKitTools.getString(R.string.sp_amount_payable)).b();
            payableLabel.f = true;
            ((com.amulyakhare.textie.d.b) payableLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e payableValue = tv.b(AppUtils.formatAmount(ci.getPayable())).b();
            payableValue.c = AppKitTools.getColor(R.color.primary);
            payableValue.f = true;
            ((com.amulyakhare.textie.d.b) payableValue.a).a();
        }

        if (ci.hasValidUniqueCode() && ci.getStatus() == 3) {
            totalPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            com.amulyakhare.textie.c.a icon = tv.a(R.drawable.ic_guarantee);
            icon.d = icon.c = ScreenSize.iconSize;
            icon.a();
            com.amulyakhare.textie.e totalLabel = tv.b(AppKitTools.getString(R.string.sp_label_order_total)).b();
            totalLabel.c = textColor;
            totalLabel.b = textSize;
            ((com.amulyakhare.textie.d.b) totalLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e totalValue = tv.b(AppUtils.formatAmount(ci.getTotalPrice())).b();
            totalValue.c = textColor;
            totalValue.b = textSize;
            ((com.amulyakhare.textie.d.b) totalValue.a).a();
            tv.d("\n").a();
            com.amulyakhare.textie.e paidLabel = tv.b(AppKitTools.getString(R.string.sp_amount_paid)).b();
            paidLabel.c = textColor;
            paidLabel.b = textSize;
            ((com.amulyakhare.textie.d.b) paidLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e paidValue = tv.b(AppUtils.formatAmount(ci.getPaidAmount())).b();
            paidValue.c = textColor;
            paidValue.b = textSize;
            ((com.amulyakhare.textie.d.b) paidValue.a).a();
            tv.d("\n").a();
            com.amulyakhare.textie.e codeLabel = tv.b(AppKitTools.getString(R.string.sp_unique_code)).b();
            codeLabel.c = textColor;
            codeLabel.b = textSize;
            ((com.amulyakhare.textie.d.b) codeLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e codeValue = tv.b(AppUtils.formatAmount(ci.getUniqueCode())).b();
            codeValue.c = textColor;
            codeValue.b = textSize;
            ((com.amulyakhare.textie.d.b) codeValue.a).a();
            tv.d("\n").a();
            com.amulyakhare.textie.e payableLabel = tv.b(AppKitTools.getString(R.string.sp_amount_payable)).b();
            payableLabel.f = true;
            ((com.amulyakhare.textie.d.b) payableLabel.a).a();
            tv.d(": ").a();
            com.amulyakhare.textie.e payableValue = tv.b(AppUtils.formatAmount(ci.getPayable())).b();
            payableValue.c = AppKitTools.getColor(R.color.primary);
            payableValue.f = true;
            ((com.amulyakhare.textie.d.b) payableValue.a).a();
        }

        tv
                .g(totalPriceView);
    }

    /**
     * inject is the only call the constructor makes on the object it gets from the Context's
     * ValueProvider.
     */
    public interface OrderItemViewComponent {
        void inject(OrderItemView2 view);
    }
}
