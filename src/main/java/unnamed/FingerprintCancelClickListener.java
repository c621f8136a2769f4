/*
 * Click listener for a FingerprintBottomSheet target. Mode 0 invokes the sheet's onCancel
 * callback, mode 1 cancels the sheet's dialog, and any other mode throws NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dalveren.biometricauth.fingerprintmanager.bottomsheet.FingerprintBottomSheet;

public final class FingerprintCancelClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public FingerprintCancelClickListener(int n, Object object) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                throw null;
            }
            case 0: {
                ((FingerprintBottomSheet)this.target).getOnCancel().invoke();
                return;
            }
            // Mode 1 leaves the switch and runs the dialog-cancel code below.
            case 1: 
        }
        Dialog dialog = ((FingerprintBottomSheet)this.target).getDialog();
        // If the sheet has no dialog, the click does nothing.
        if (dialog == null) return;
        {
            dialog.cancel();
            return;
        }
    }
}
