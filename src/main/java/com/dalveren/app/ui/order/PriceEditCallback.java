package com.dalveren.app.ui.order;

/**
 * Takes the answer of a price dialog (PriceConfirmDialogCallback): the price the user confirmed,
 * or the cancel.
 */
public interface PriceEditCallback {

    void cancel();

    void confirm(long price);
}
