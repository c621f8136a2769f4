/*
 * Base container for the scam popup that holds its dialog, navigator and source string, and
 * registers itself with the hosting screen as soon as it is constructed.
 */
package com.dalveren.app.ui.product.scam;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;

public class ScamPopupContainer extends RelativeLayout {
    public Dialog dialog;
    public Navigator navigator;
    public final String popupSource;

    public interface ScamPopupHost {
        void registerPopup(ScamPopupContainer scamPopupContainer);
    }

    /**
     * The context must be a ValueProvider whose get() returns a ScamPopupHost; otherwise the casts
     * throw ClassCastException during construction.
     */
    public ScamPopupContainer(Context context, String str) {
        super(context);
        this.popupSource = str;
        ((ScamPopupHost) ((ValueProvider) context).get()).registerPopup(this);
    }

    public void setDialog(Dialog dialog2) {
        this.dialog = dialog2;
    }
}
