/*
 * Empty marker type; PriceConfirmDialogCallback casts its target to PriceEditCallback on each
 * click.
 */
package com.dalveren.app.ui.dialog;

public interface OrderPriceTarget {
}
