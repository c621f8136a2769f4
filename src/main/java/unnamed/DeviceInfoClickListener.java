/*
 * Click listener for a device-info page: id 0 asks the page's navigator to open the privacy
 * policy, id 1 the terms of service; page is cast to DeviceInfoView on each click.
 */
package unnamed;

import android.view.View;

import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView;

public final class DeviceInfoClickListener implements View.OnClickListener {
   public final Object page;
   // selects the action performed by onClick()
   public final int id;

   @Override
   public final void onClick(View view) {
      switch (id) {
         case 0:
            ((DeviceInfoView)this.page).getNavigator().openPrivacyPolicy();
            return;
         case 1:
            ((DeviceInfoView)this.page).getNavigator().openTermsOfService();
            return;
         default:
            throw null;
      }
   }

   public DeviceInfoClickListener(int i, Object page) {
      this.id = i;
      this.page = page;
   }
}
