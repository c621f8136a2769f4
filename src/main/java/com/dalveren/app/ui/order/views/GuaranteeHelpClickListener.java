/*
 * Shows a guarantee help dialog when the attached view is clicked. The dialog uses the holder
 * view's context, and onConfirm opens help page "3030" through the holder's viewContext; onAction
 * does nothing.
 */
package com.dalveren.app.ui.order.views;

import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.ar.R;

public class GuaranteeHelpClickListener implements View.OnClickListener {
    public final OrderItemView2 holder;

    public GuaranteeHelpClickListener(OrderItemView2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The dialog body, the learn-more label and the OK label are read from string resources
        // each time the view is clicked.
        AppUtils.showDialog(this.holder.getContext(), AppKitTools.getString(R.string.sp_shopee_guarentee_help_popup_text), AppKitTools.getString(R.string.sp_label_learn_more), AppKitTools.getString(R.string.sp_label_ok), new DialogCallback() {
            @Override
            public void onAction() {
            }

            @Override
            public void onConfirm() {
                GuaranteeHelpClickListener.this.holder.viewContext.openHelpPage("3030");
            }
        });
    }
}
