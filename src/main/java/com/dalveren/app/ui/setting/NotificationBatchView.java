/*
 * The notification settings menu, with rows for push, email and SMS settings. The base constructor
 * injects the navigator, the feature toggle manager and the user info. This constructor then
 * registers the view on its own notifier. onFinishInflate inflates the layout once and fires that
 * notifier, so onViewChanged runs only after the injected fields are set. It wires each row to its
 * destination and decides which rows are visible.
 */
package com.dalveren.app.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.setting.emailnotification.EmailNotificationActivity_;
import com.dalveren.app.ui.setting.notification2.NotificationActivity2_;
import com.dalveren.app.util.Navigator;
import com.dalveren.ar.R;
import com.dalveren.navigator.Destination;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationBatchView extends NotificationSettingsBaseView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * super first injects presenter, preferences and userInfo, which onViewChanged reads later.
     */
    public NotificationBatchView(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation when the method is called by hand and again by the
        // framework.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.notification_batch_layout, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.emailNotificationView = (TextView) hasViews.internalFindViewById(R.id.email_notification);
        this.smsNotificationView = (TextView) hasViews.internalFindViewById(R.id.sms_notification);
        // The push row is only a local; it gets a click listener but is kept in no field.
        View pushNotificationView = hasViews.internalFindViewById(R.id.push_notification);
        if (pushNotificationView != null) {
            pushNotificationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator navigator = NotificationBatchView.this.presenter;
                    // Toggle decides between the RN page and the native settings screen
                    if (navigator.featureToggleManager.isEnabled("cfa1a7844d5d08c6442215807fc4ae7100e3af390afdd91e9891c4d65b9a379c", null)) {
                        // The enabled branch opens a route given by path; the other branch opens
                        // the native NotificationActivity2_ screen.
                        navigator.router.navigate(navigator.activity, Destination.fromPath("rn/PUSH_NOTIFICATION_SETTINGS_PAGE"));
                    } else {
                        navigator.router.navigate(navigator.activity, Destination.fromActivity(NotificationActivity2_.class));
                    }
                }
            });
        }
        TextView textView = this.emailNotificationView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator navigator = NotificationBatchView.this.presenter;
                    // Email settings always open the native EmailNotificationActivity_ screen.
                    navigator.router.navigate(navigator.activity, Destination.fromActivity(EmailNotificationActivity_.class));
                }
            });
        }
        TextView textView2 = this.smsNotificationView;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the SMS settings page by module path, passing empty strings for the
                    // two extra arguments.
                    NotificationBatchView.this.presenter.openReactNativePage("@shopee-rn/user-pages/SMS_NOTIFICATION_SETTINGS_PAGE", "", "");
                }
            });
        }
        // The email row is shown only when the user has an email address (0 is VISIBLE, 8 is
        // GONE).
        this.emailNotificationView.setVisibility(this.userInfo.hasEmail() ? 0 : 8);
        // The SMS row's visibility follows a second feature toggle, checked with a null second
        // argument as for the push toggle.
        if (this.preferences.isEnabled("504d1d3d378d7d3237646358ff620ca5d6522e44d40cc12ad01af92ae425f5f8", null)) {
            this.smsNotificationView.setVisibility(0);
        } else {
            this.smsNotificationView.setVisibility(8);
        }
    }
}
