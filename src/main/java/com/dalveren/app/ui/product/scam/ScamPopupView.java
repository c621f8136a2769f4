/*
 * Inflates the scam popup layout into its container once and wires its two buttons. Submit
 * dismisses the dialog if one was set, then has the navigator open the bank account add web page
 * with a navbar title, passing the popup source in the query. Close only dismisses the dialog. The
 * dialog and navigator are read from the container's fields at tap time, so they must be assigned
 * before a tap, and the navigator must not be null.
 */
package com.dalveren.app.ui.product.scam;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.AppConstants;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.ar.R;

import java.util.List;
import java.util.Objects;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScamPopupView extends ScamPopupContainer implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated;
    public final OnViewChangedNotifier onViewChangedNotifier;

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    public ScamPopupView(Context context, String str) {
        super(context, str);
        this.alreadyInflated = false;
        this.onViewChangedNotifier = new OnViewChangedNotifier();
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again and attaching a new set of
        // button listeners.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.scam_popup_layout, this);
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        View submitButton = hasViews.internalFindViewById(R.id.submit_btn);
        View closeButton = hasViews.internalFindViewById(R.id.close_btn);
        // Either button may be absent from the layout; each listener is attached only when its
        // view was found.
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Dismissal is skipped when setDialog was never called, but navigation still
                    // goes ahead.
                    Dialog dialog = ScamPopupView.this.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Navigator navigator = ScamPopupView.this.navigator;
                    String popupSource = ScamPopupView.this.popupSource;
                    // A null navigator throws NullPointerException here, after the dialog has
                    // already been dismissed.
                    Objects.requireNonNull(navigator);
                    NavbarMessage message = new NavbarMessage();
                    message.setTitle(AppKitTools.getString(R.string.sp_ach_title));
                    StringBuilder builder = new StringBuilder();
                    List<String> domains = AppConstants.domains;
                    // The fixed part ends in an ampersand, and the popup source string is appended
                    // verbatim with no encoding; for a source string s the query ends skip=1&s.
                    builder.append("https://mall.marketplace.example/");
                    builder.append("buyer/bankaccount/add?skip=1&");
                    builder.append(popupSource);
                    navigator.openWebPage(builder.toString(), message);
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Close never navigates; it only dismisses an assigned dialog.
                    Dialog dialog = ScamPopupView.this.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
