/*
 * Click listener for a DelinkPhoneView. Mode 0 finishes the presenter's activity, and mode 1 opens
 * the help center with PHONE_DELINK. Each then logs a UserActionV3 click event with page type
 * delink_phone, page section reclaim_phone_fail and data {"scenario":"sign_up"}. The two events
 * differ only in target type: use_different_phone or go_help_center. Any other mode throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.auth2.signup.DelinkPhoneView;

public final class SignUpDelinkClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public SignUpDelinkClickListener(int n, Object object) {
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
                ((DelinkPhoneView)this.target).getPresenter().data.getActivity().finish();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("scenario", "sign_up");
                Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("delink_phone");
                builder.withOperation("click");
                builder.withPageSection("reclaim_phone_fail");
                builder.withTargetType("use_different_phone");
                builder.withData(jsonObject);
                Info info = builder.build();
                // The built Info is wrapped in a TrackingEvent, and log sends the UserActionV3
                // made from it.
                UserActionV3.Companion.create(new TrackingEvent(info)).log();
                return;
            }
            // Mode 1 leaves the switch and runs the help-center path below.
            case 1: 
        }
        ((DelinkPhoneView)this.target).getPresenter().data.getNavigator().openHelpCenter("PHONE_DELINK");
        // Each click builds a new JsonObject, with the same scenario payload as mode 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("scenario", "sign_up");
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("delink_phone");
        builder.withOperation("click");
        builder.withPageSection("reclaim_phone_fail");
        builder.withTargetType("go_help_center");
        builder.withData(jsonObject);
        Info info = builder.build();
        UserActionV3.Companion.create(new TrackingEvent(info)).log();
    }
}
