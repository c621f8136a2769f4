/*
 * Handles choices from the sign-up options dialog for its owning SignupWhatsappView. Each
 * selection logs a click event through the owner's tracking session and then starts the matching
 * flow. Phone opens SignUpWithPhoneActivity_ with three extras. Google, Facebook and Apple
 * delegate to static starters on SignupWhatsappView. Line records "line" as the flow source and
 * starts LineAuthProxyActivity. Cancelling only logs a click.
 */
package com.dalveren.app.ui.auth2.signup2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.line.LineAuthProxyActivity;
import com.dalveren.app.ui.auth2.data.AuthFlowState;
import com.dalveren.app.ui.auth2.signup2.dialog.SignUpOptionCallback;
import com.dalveren.app.ui.auth2.signup2.phone.SignUpWithPhoneActivity_;

public final class SignUpOptionHandler implements SignUpOptionCallback {

    public final SignupWhatsappView owner;

    public SignUpOptionHandler(SignupWhatsappView owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(int id) {
        // The ids are fetched on every call and compared in an if-chain. An id matching none of
        // the five logs nothing and starts nothing, and if two ids were equal the first branch
        // would win.
        int dialog_phone = SignupWhatsappView.LoginMethodIds.IdAllocator.getDIALOG_PHONE();
        int dialog_google = SignupWhatsappView.LoginMethodIds.IdAllocator.getDIALOG_GOOGLE();
        int dialog_fb = SignupWhatsappView.LoginMethodIds.IdAllocator.getDIALOG_FACEBOOK();
        int dialog_apple = SignupWhatsappView.LoginMethodIds.IdAllocator.getDIALOG_APPLE();
        int dialog_line = SignupWhatsappView.LoginMethodIds.IdAllocator.getDIALOG_LINE();

        if (id == dialog_phone) {
            owner.getTrackingSession().getTrackingInfo().trackClick("sign_up_with_phone");
            SignupWhatsappView view = owner;
            Context context = view.getContext();
            Intent intent = new Intent(context, SignUpWithPhoneActivity_.class);
            // These keys must match SignUpWithPhoneActivity_.loadIntentExtras. There,
            // trackingDisabled ends up in phoneFlag and the acquisition source ends up in
            // phoneHint.
            intent.putExtra("isFromSignInPage", view.trackingDisabled);
            intent.putExtra("acquisitionSource", view.getAcquisitionSource());
            intent.putExtra("fromSource", view.getFromSource());
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A negative request code means no result comes back to the starting activity.
                activity.startActivityForResult(intent, -1, null);
            } else {
                context.startActivity(intent, null);
            }
        } else if (id == dialog_google) {
            owner.getTrackingSession().getTrackingInfo().trackClick("sign_up_with_google");
            SignupWhatsappView.startGoogleLogin(owner);
        } else if (id == dialog_fb) {
            owner.getTrackingSession().getTrackingInfo().trackClick("sign_up_with_fb");
            SignupWhatsappView.startFacebookLogin(owner);
        } else if (id == dialog_apple) {
            owner.getTrackingSession().getTrackingInfo().trackClick("sign_up_with_apple");
            SignupWhatsappView.startAppleLogin(owner);
        } else if (id == dialog_line) {
            owner.getTrackingSession().getTrackingInfo().trackClick("sign_up_with_line");
            SignupWhatsappView view = owner;
            // The source is stored before the Line flow starts so later steps can read it from
            // AuthFlowStore.
            AuthFlowState.AuthFlowStore.setSource("line");
            LineAuthProxyActivity.startLineAuth(view.getActivity());
        }
    }

    @Override
    public void onCancel() {
        owner.getTrackingSession().getTrackingInfo().trackClick("cancel_button");
    }
}
