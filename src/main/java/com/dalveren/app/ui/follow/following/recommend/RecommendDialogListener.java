/*
 * Dialog callback for the recommend page. Its action records contact permission as granted in the
 * page's DataStore and reloads the page through its presenter.
 */
package com.dalveren.app.ui.follow.following.recommend;

import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public class RecommendDialogListener implements DialogCallback {
   public final BaseRecommendFriendsView page;

   public RecommendDialogListener(BaseRecommendFriendsView page) {
      this.page = page;
   }

   /**
    * The flag is saved before refresh(), so the presenter's reload runs with the permission
    * already recorded.
    */
   @Override
   public void onAction() {
      this.page.dataStore.setContactPermissionGranted(true);
      this.page.presenter.refresh();
   }

   @Override
   public void onConfirm() {
   }

   @Override
   public void onPositive(MaterialDialog dialog) {
      DialogCallbackHelper.invokePositive(this, dialog);
   }

   @Override
   public void onNegative(MaterialDialog dialog) {
      DialogCallbackHelper.invokeNegative(this, dialog);
   }
}
