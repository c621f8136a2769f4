/*
 * A three-state rating prompt. Status 0 asks the question with two buttons; a positive answer
 * moves to status 1, which offers rating the app, and a negative answer moves to status 2, which
 * offers feedback. Each state sets its texts, visibilities and click handlers, and each click
 * reports a code with `ratingVisible` to `tracker`. `navigator` and `tracker` are injected from
 * the context's `ValueProvider`. The view fields come from a subclass after inflation and must be
 * set before `setRatingStatus` is called.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.domain.interactor.RatingInteractor;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.RouteConstants;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.ar.R;

import java.util.Objects;

public class RatingPanelView extends RelativeLayout {

    public TextView titleText;

    public LinearLayout buttonPanel;

    public Button negativeButton;

    public Button positiveButton;

    public Button feedbackButton;

    public Navigator navigator;

    public RatingInteractor tracker;

    /**
     * Holds the current state; a value other than 0, 1 or 2 changes nothing on screen.
     */
    public int ratingStatus = 0;
    public boolean ratingVisible = true;

    /**
     * The context must be a `ValueProvider` whose `get()` implements `Injector`, or this throws
     * ClassCastException.
     */
    public RatingPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Injector) ((ValueProvider) context).get()).inject(this);
    }

    // Status 0 asks the question, 1 follows a positive answer, 2 a negative one
    public final void setRatingStatus(int ratingStatus) {
        this.ratingStatus = ratingStatus;
        switch (this.ratingStatus) {
            case 0:
                buttonPanel.setVisibility(VISIBLE);
                feedbackButton.setVisibility(GONE);

                titleText.setText(R.string.sp_enjoying_shopee);
                positiveButton.setText(R.string.sp_oh_yes);
                negativeButton.setText(R.string.sp_not_really);

                // The tracker code sent matches the new status: 1 for yes, 2 for no.
                positiveButton.setOnClickListener(view -> {
                    setRatingStatus(1);
                    tracker.execute(1, ratingVisible);
                });

                negativeButton.setOnClickListener(view -> {
                    setRatingStatus(2);
                    tracker.execute(2, ratingVisible);
                });
                break;
            case 2:
                buttonPanel.setVisibility(GONE);
                feedbackButton.setVisibility(VISIBLE);

                titleText.setText(R.string.sp_enjoying_shopee_denied);
                feedbackButton.setText(R.string.sp_give_feedback);
                feedbackButton.setOnClickListener(view -> {
                    // Both follow-up buttons report code 3, then hide the panel before navigating
                    // away.
                    tracker.execute(3, ratingVisible);
                    setVisibility(GONE);
                    Navigator currentNavigator = this.navigator;
                    Objects.requireNonNull(currentNavigator);
                    NavbarMessage message = new NavbarMessage();
                    message.setTitle(AppKitTools.getString(R.string.sp_bugs_and_feedback));
                    // An embedded navigator opens the feedback page itself. Otherwise
                    // `WebPageActivity_` is started with the URL and the navbar message serialized
                    // by `WebRegister.GSON`.
                    if (currentNavigator.embedded) {
                        currentNavigator.openWebPage(RouteConstants.FEEDBACK_URL, message);
                    } else {
                        Activity activity = currentNavigator.activity;
                        Intent intent = new Intent(activity, WebPageActivity_.class);
                        intent.putExtra("url", RouteConstants.FEEDBACK_URL);
                        intent.putExtra("navbar", WebRegister.GSON.toJson(message));
                        if (activity instanceof Activity) {
                            // A negative request code returns no result, so this acts as a plain
                            // start.
                            activity.startActivityForResult(intent, -1, null);
                        } else {
                            activity.startActivity(intent, null);
                        }
                    }
                });
                break;
            case 1:
                buttonPanel.setVisibility(GONE);
                feedbackButton.setVisibility(VISIBLE);

                titleText.setText(R.string.sp_enjoying_shopee_confirmed);
                feedbackButton.setText(R.string.sp_rate_now);
                feedbackButton.setOnClickListener(v -> {
                    tracker.execute(3, ratingVisible);
                    setVisibility(GONE);
                    // Hands the rating flow to the navigator with this view's context.
                    navigator.rateApp(getContext());
                });
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the object that the context's `ValueProvider.get()` returns.
     */
    public interface Injector {
        void inject(RatingPanelView ratingPanelView);
    }

}
