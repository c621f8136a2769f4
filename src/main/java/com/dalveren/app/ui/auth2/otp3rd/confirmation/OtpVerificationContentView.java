/*
 * Custom view that fills itself with the OTP verification dialog layout and then binds the title
 * and phone text views inherited from OtpConfirmationLayout. The constructor registers the view as
 * a listener on its own notifier. onFinishInflate inflates the layout and fires that notifier,
 * which calls onViewChanged to look up the two views.
 */
package com.dalveren.app.ui.auth2.otp3rd.confirmation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtpVerificationContentView extends OtpConfirmationLayout implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is added and the fields are bound at most once per
     * instance.
     */
    public boolean inflated = false;

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public OtpVerificationContentView(Context context) {
        super(context);
        // Register this view with its own notifier, then put the previous one back
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Passing this as the root attaches the layout's children directly to this view, so
            // the ids looked up in onViewChanged resolve against them.
            ViewGroup.inflate(getContext(), R.layout.layout_dialog_otp_verification_content, this);
            // Must come after the inflate; notifying earlier would find neither id and leave both
            // fields null.
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is not in the tree, so a layout without
        // txt_title leaves the field null instead of failing here.
        this.txtTitle = (TextView) hasViews.internalFindViewById(R.id.txt_title);
        this.txtPhone = (TextView) hasViews.internalFindViewById(R.id.txt_phone);
    }
}
