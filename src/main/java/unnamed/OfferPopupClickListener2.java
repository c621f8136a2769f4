/*
 * Click listener for the buttons of an OfferPopupView. It passes the view's message to the view's
 * offer callback, then dismisses the popup's dialog.
 */
package unnamed;

import android.view.View;

import com.dalveren.android.pluginchat.ui.subaccount.offer.popup.OfferPopupView;

public final class OfferPopupClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public OfferPopupClickListener2(int n, Object object) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 rejects the offer and mode 1 accepts it. Both then dismiss the
        // dialog. Other modes throw NullPointerException.
        switch (this.mode) {
            default: {
                throw null;
            }
            case 0: {
                OfferPopupView offerPopupView = (OfferPopupView)this.target;
                // The callback is optional; when it is null, the click only dismisses the dialog.
                if (offerPopupView.getOfferPopupCallback() != null) {
                    offerPopupView.getOfferPopupCallback().rejectOffer(offerPopupView.getMessage());
                }
                // The dialog field is read from the target again. When it is null, nothing is
                // dismissed and the method returns.
                if (((OfferPopupView)this.target).dialog == null) return;
                {
                    ((OfferPopupView)this.target).dialog.dismiss();
                    return;
                }
            }
            case 1: 
        }
        // Mode 1 reaches this accept path by leaving the switch. It repeats the steps of mode 0
        // but calls acceptOffer instead of rejectOffer.
        OfferPopupView offerPopupView = (OfferPopupView)this.target;
        if (offerPopupView.getOfferPopupCallback() != null) {
            offerPopupView.getOfferPopupCallback().acceptOffer(offerPopupView.getMessage());
        }
        if (((OfferPopupView)this.target).dialog == null) return;
        {
            ((OfferPopupView)this.target).dialog.dismiss();
            return;
        }
    }
}
