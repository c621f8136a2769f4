/*
 * Button callback offering login: b only dismisses, while d starts LoginActivity_ with
 * FLAG_ACTIVITY_CLEAR_TOP and leaves the dialog open.
 */
package com.dalveren.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.materialdialogs.MaterialDialog;

public class LoginCallback extends MaterialDialog.ButtonCallback {
    public final Context context;

    public LoginCallback(Context context) {
        this.context = context;
    }

    @Override
    public void b(MaterialDialog dialog) {
        // on negative
        dialog.dismiss();
    }

    @Override
    public void d(MaterialDialog dialog) {
        // on positive
        Context context = this.context;
        Intent intent = new Intent(context, LoginActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From an Activity the screen starts through startActivityForResult with request code -1,
        // and a negative code means no result is delivered back. Any other context has no task of
        // its own to join, so FLAG_ACTIVITY_NEW_TASK is added.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, -1, null);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent, null);
        }
    }
}
