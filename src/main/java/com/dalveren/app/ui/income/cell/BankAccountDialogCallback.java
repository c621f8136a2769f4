/*
 * Dialog callback for an IncomeBalanceCell help dialog: the positive button closes the dialog, and
 * the negative button opens a help page only when the owner's balance type is 2.
 */
package com.dalveren.app.ui.income.cell;

import com.dalveren.materialdialogs.MaterialDialog;

public class BankAccountDialogCallback extends MaterialDialog.MaterialDialogCallback {
    public final IncomeBalanceCell owner;
    public BankAccountDialogCallback(IncomeBalanceCell owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        if (owner.balanceType == 2) {
            owner.activityHolder.openHelpPage("3030");
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
