/*
 * Handles the "not registered" popup shown during phone login. Both buttons log a click on the
 * flow's tracker with the popup's JSON data and close the current activity. The ok path then also
 * opens the set-password screen as a sign-up page. The flow object supplies both the tracker and
 * the fromSource value passed on.
 */
package com.dalveren.app.ui.auth2.flow;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.ixtefen.android.appkit.tools.AppKitTools;

public final class NotRegisteredDialogListener implements DialogCallback {
  public final JsonObject notRegisterData;
  public final Activity activity;
  public final PhoneLoginFlow flowState;

  public NotRegisteredDialogListener(JsonObject jsonObject, Activity activity, PhoneLoginFlow phoneLoginFlow) {
    this.notRegisterData = jsonObject;
    this.activity = activity;
    this.flowState = phoneLoginFlow;
  }

  @Override public void onConfirm() {
    this.flowState.trackingInfo.trackClick("cancel", "not_register_pop_up", this.notRegisterData);
    // Cancel only closes this activity and opens no other screen.
    this.activity.finish();
  }

  @Override public void onAction() {
    this.flowState.trackingInfo.trackClick("ok", "not_register_pop_up", this.notRegisterData);
    // finish() only schedules the close, so the same activity can still be used below to build and
    // launch the intent.
    this.activity.finish();
    Activity host = this.activity;
    int noValue = SetPasswordActivity_.noValue;
    Intent intent = new Intent(host, SetPasswordActivity_.class);
    // The forced title makes the set-password screen show the sign-up string, and fromSource
    // carries the flow's origin on to that screen.
    intent.putExtra("forcePageTitle", AppKitTools.getString(R.string.sp_sign_up));
    intent.putExtra("fromSource", this.flowState.fromSource);
    if (host instanceof Activity) {
      // A negative request code makes Android start the activity without sending a result back to
      // this one.
      host.startActivityForResult(intent, -1, null);
    } else {
      host.startActivity(intent, null);
    }
  }

  @Override public void onPositive(MaterialDialog dialog) {
    DialogCallbackHelper.invokePositive(this, dialog);
  }

  @Override public void onNegative(MaterialDialog dialog) {
    DialogCallbackHelper.invokeNegative(this, dialog);
  }
}
