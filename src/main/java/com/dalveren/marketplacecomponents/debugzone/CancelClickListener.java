/*
 * Shared stateless dialog button listener that cancels the dialog whichever button was pressed, so
 * INSTANCE can be reused.
 */
package com.dalveren.marketplacecomponents.debugzone;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
