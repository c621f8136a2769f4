package com.dalveren.app.helper;

import android.content.DialogInterface;

import com.dalveren.app.ui.common.buy.AddCartView;

/** When the add-to-cart sheet is dismissed, its view lets go of the dialog it was handed. */
public class AddCartDialogListener implements DialogInterface.OnDismissListener {
    public final AddCartView addCartView;

    public AddCartDialogListener(AddCartView addCartView) {
        this.addCartView = addCartView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        addCartView.setDialog(null);
    }
}
