/*
 * Button callback for the released-amount help dialog built by ReleasedBannerView. Its b override
 * opens a help page through the cell's tracker, but only in mode 2, and its d override dismisses
 * the dialog.
 */
package com.dalveren.app.ui.income.cell;

public class ReleasedHelpDialogCallback extends com.dalveren.materialdialogs.MaterialDialog.ButtonCallback {
    public final ReleasedAmountCell owner;

    public ReleasedHelpDialogCallback(ReleasedAmountCell owner2) {
        this.owner = owner2;
    }

    @Override // com.dalveren.materialdialogs.MaterialDialog.ButtonCallback
    public void b(com.dalveren.materialdialogs.MaterialDialog dialog) {
        ReleasedAmountCell releasedAmountCell = this.owner;
        // Mode 2 is also the only mode in which the dialog is given a learn-more text.
        if (releasedAmountCell.mode == 2) {
            releasedAmountCell.tracker.openHelpPage("3030");
        }
    }

    @Override // com.dalveren.materialdialogs.MaterialDialog.ButtonCallback
    public void d(com.dalveren.materialdialogs.MaterialDialog dialog) {
        dialog.dismiss();
    }
}
