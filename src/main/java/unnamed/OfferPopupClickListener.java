/*
 * Click listener for an offer popup: id 0 asks the popup's callback to open the product page and
 * does nothing when no callback is set, id 1 dismisses the popup through the static dismissDialog
 * helper.
 */
package unnamed;

import android.view.View;

import com.dalveren.android.pluginchat.ui.offer.popup.OfferPopupView;
import com.dalveren.plugins.chatinterface.offer.OfferPopupCallback;

public final class OfferPopupClickListener implements View.OnClickListener {
   public final Object popup;
   // selects the action performed by onClick()
   public final int id;

   @Override
   public final void onClick(View view) {
      switch (id) {
         case 0:
            OfferPopupCallback offerPopupCallback = ((OfferPopupView)this.popup).getOfferPopupCallback();
            if (offerPopupCallback != null) {
               offerPopupCallback.openProductPage();
               return;
            }
            return;
         case 1:
            OfferPopupView.dismissDialog((OfferPopupView)this.popup);
            return;
         default:
            // Ids other than 0 and 1 throw NullPointerException.
            throw null;
      }
   }

   public OfferPopupClickListener(int i, Object popup) {
      this.id = i;
      this.popup = popup;
   }
}
