/*
 * Handles the two buttons of a popup shown from the WhatsApp login activity. Each handler first
 * dismisses the dialog if one was passed. It then reads the primary tracking event from the
 * activity's tracking session and sends a click on "login_new_account_popup" through that event's
 * BiTracker, adding from_source and page_type only when they are non-empty. Cancel then shows the
 * loading state, while confirm hands the stored source to the presenter's handleWhatsappToken.
 */
package com.dalveren.app.ui.auth2.whatsapp.view;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.auth2.whatsapp.tracking.PrimaryEventInfo;
import com.dalveren.materialdialogs.MaterialDialog;

public final class LoginPopupCallback extends MaterialDialog.MaterialDialogCallback {

    /**
     * Both fields are set once in the constructor; the handlers use view for tracking, loading and
     * the presenter.
     */
    public final WhatsappLoginActivity view;
    /**
     * Passed unchanged to handleWhatsappToken on confirm; cancel never reads it.
     */
    public final String source;

    public LoginPopupCallback(WhatsappLoginActivity view, String source) {
        super();
        this.view = view;
        this.source = source;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        PrimaryEventInfo trackingInfo = this.view.getTrackingSession().getPrimaryEvent();
        BiTracker biTracker = trackingInfo.biTracker;
        JsonObject object = new JsonObject();
        String fromSource = trackingInfo.fromSource;
        // An empty or null value leaves the key out entirely, so the tracked object can be {} when
        // neither field is set.
        if (fromSource != null && fromSource.length() > 0) {
            object.addProperty("from_source", fromSource);
        }
        String pageType = trackingInfo.pageType;
        if (pageType != null && pageType.length() > 0) {
            object.addProperty("page_type", pageType);
        }
        biTracker.trackClick("cancel", "login_new_account_popup", object);
        // Cancel does not call the presenter; it only switches the activity to its loading state
        // after tracking.
        this.view.showLoading();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        PrimaryEventInfo trackingInfo = this.view.getTrackingSession().getPrimaryEvent();
        BiTracker biTracker = trackingInfo.biTracker;
        JsonObject object = new JsonObject();
        String fromSource = trackingInfo.fromSource;
        if (fromSource != null && fromSource.length() > 0) {
            object.addProperty("from_source", fromSource);
        }
        String pageType = trackingInfo.pageType;
        if (pageType != null && pageType.length() > 0) {
            object.addProperty("page_type", pageType);
        }
        biTracker.trackClick("confirm", "login_new_account_popup", object);
        // Runs after the click is tracked, so a failure inside the presenter call cannot prevent
        // the tracking event.
        this.view.getPresenter().handleWhatsappToken(source);
    }

}
