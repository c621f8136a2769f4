/*
 * Wraps another button callback: b first has the Navigator open a fixed help page and then
 * forwards onNegative, while d only forwards onPositive. A null delegate is skipped, but tracker
 * must be non-null.
 */
package com.dalveren.app.ui.dialog;

import com.dalveren.app.util.Navigator;
import com.dalveren.materialdialogs.MaterialDialog;

public class DelegatingLoggingCallback extends MaterialDialog.ButtonCallback {

    public final MaterialDialog.ButtonCallback delegate;
    public final Navigator tracker;

    public DelegatingLoggingCallback(MaterialDialog.ButtonCallback delegate, Navigator tracker) {
        this.delegate = delegate;
        this.tracker = tracker;
    }

    @Override
    public void b(MaterialDialog dialog) {
        // on negative
        tracker.openHelpPage("3841");
        // The help page opens even when there is no delegate to forward to.
        if(delegate!=null)
            delegate.onNegative(dialog);
    }

    @Override
    public void d(MaterialDialog dialog) {
        // on positive
        if(delegate!=null)
            delegate.onPositive(dialog);
    }
}
