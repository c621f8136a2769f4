/*
 * Click listener for a LoginView's legal links. Mode 0 tracks a terms_condition click and opens
 * the terms of service. Mode 1 tracks a privacy_policy click and opens the privacy policy, and any
 * other mode throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.dalveren.app.ui.auth2.login.LoginView;

public final class LoginLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public LoginLinkClickListener(int n, Object object) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                throw null;
            }
            // The click is tracked before the navigator opens the page.
            case 0: {
                ((LoginView)this.target).getTrackingSession().trackClick("terms_condition");
                ((LoginView)this.target).getNavigator().openTermsOfService();
                return;
            }
            // Mode 1 leaves the switch and reaches the privacy-policy code below.
            case 1: 
        }
        ((LoginView)this.target).getTrackingSession().trackClick("privacy_policy");
        ((LoginView)this.target).getNavigator().openPrivacyPolicy();
    }
}
