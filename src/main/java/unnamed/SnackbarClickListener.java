/*
 * Click listener that runs one of a snackbar request's actions on the given snackbar; when the
 * chosen action is null the click does nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.dalveren.design.snackbar.SnackbarAction;
import com.dalveren.design.snackbar.SnackbarRequest;

/**
 * Id 0 performs the request's primaryAction on the snackbar, id 1 its secondaryAction, if set.
 */
public final class SnackbarClickListener implements View.OnClickListener {
   public final Object snackbar;
   public final Object host;
   public final boolean dismissible;
   // selects the action performed by onClick()
   public final int id;

   @Override
   public final void onClick(View view) {
      switch (id) {
         case 0:
            // host must be a SnackbarRequest and snackbar a Snackbar, since both are cast on each
            // click; a wrong type throws ClassCastException.
            SnackbarAction action = ((SnackbarRequest)this.host).getPrimaryAction();
            if (action != null) {
               action.onAction((Snackbar)this.snackbar);
               return;
            }
            return;
         case 1:
            SnackbarAction action2 = ((SnackbarRequest)this.host).getSecondaryAction();
            if (action2 != null) {
               action2.onAction((Snackbar)this.snackbar);
               return;
            }
            return;
         default:
            // Any other id throws NullPointerException.
            throw null;
      }
   }

   public SnackbarClickListener(int i, Object snackbar, Object host, boolean z) {
      this.id = i;
      this.snackbar = snackbar;
      this.host = host;
      this.dismissible = z;
   }
}
