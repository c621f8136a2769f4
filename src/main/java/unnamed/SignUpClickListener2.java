/*
 * Click listener for a signup page: id 0 records a tracking event and then routes the signup
 * entry, id 1 shows the login method dialog; both cast page to the signup view class.
 */
package unnamed;

import android.view.View;

import com.dalveren.app.ui.auth2.signup2.SignupWhatsappView;

public final class SignUpClickListener2 implements View.OnClickListener {
   public final Object page;
   // selects the action performed by onClick()
   public final int id;

   @Override
   public final void onClick(View view) {
      switch (id) {
         case 0:
            ((SignupWhatsappView)this.page).getTrackingSession().trackEvent("sign_up_with_whatsapp");
            SignupWhatsappView.routeSignupEntry((SignupWhatsappView)this.page);
            return;
         case 1:
            SignupWhatsappView.showLoginMethodDialog((SignupWhatsappView)this.page);
            return;
         default:
            throw null;
      }
   }

   public SignUpClickListener2(int i, Object page) {
      this.id = i;
      this.page = page;
   }
}
