/*
 * Click listener for the sign-up page: id 0 asks the page's navigator to open the terms of
 * service, id 1 the privacy policy, the reverse of the device-info listener's order.
 */
package unnamed;

import android.view.View;

import com.dalveren.app.ui.auth2.signup.SignUpView;

public final class SignUpNavigationClickListener implements View.OnClickListener {
   public final Object page;
   // selects the action performed by onClick()
   public final int id;

   @Override
   public final void onClick(View view) {
      switch (id) {
         case 0:
            ((SignUpView)this.page).getNavigator().openTermsOfService();
            return;
         case 1:
            ((SignUpView)this.page).getNavigator().openPrivacyPolicy();
            return;
         default:
            throw null;
      }
   }

   public SignUpNavigationClickListener(int i, Object page) {
      this.id = i;
      this.page = page;
   }
}
