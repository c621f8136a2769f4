/*
 * View for the failed phone-reclaim page. After inflating its layout once, it attaches its
 * presenter, writes a message containing the user's phone number, wires two action buttons and
 * logs a tracking event. The constructor registers this view on its own notifier, and
 * onFinishInflate fires that notifier, which runs onViewChanged. Within this class the notifier
 * fires only from the guarded branch of onFinishInflate, so the setup and the tracking log run
 * once per instance.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textie.e;
import com.amulyakhare.textie.f;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.util.DisplayUtils;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.SignUpDelinkClickListener;

public final class ReclaimPhoneFailureView extends DelinkPhoneView implements HasViews, OnViewChangedListener {

  public boolean inflated = false;

  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public ReclaimPhoneFailureView(Context context, UserData userData) {
    super(context, userData);
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a second onFinishInflate from inflating the layout again and repeating the
    // setup and tracking below.
    if (!inflated) {
      inflated = true;
      LinearLayout.inflate(getContext(), R.layout.reclaim_phone_failure_page_view, this);
      viewInjector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The presenter is registered with the scope before it is handed this view as its data.
    getScope().register(getPresenter());
    getPresenter().data = this;

    f textBuilder = f
        .h(getContext(), R.string.sp_reclaim_phone_failed_msg);
    e textResult = textBuilder.d(getUserData().getPhoneNumber()).b();
    textResult.c = AppKitTools
        .getColor(R.color.primary);
    ((com.amulyakhare.textie.d.b) textResult.a).a();

    textBuilder.g((TextView) findCachedView(R.id.tvReclaimPhoneFailed));

    // Both buttons use the same listener class; they are told apart only by the first constructor
    // argument, and each is given this view.
    DisplayUtils.setDelayedClickListener((TextView) findCachedView(R.id.btnUseDifferentPhoneNumber),
        new SignUpDelinkClickListener(0, this));
    DisplayUtils
        .setDelayedClickListener((TextView) findCachedView(R.id.btnContactCustomerService),
            new SignUpDelinkClickListener(1, this));

    // Event payload: page type delink_phone, operation action_reclaim_phone_fail, and data
    // {"scenario":"sign_up"}.
    JsonObject params = new JsonObject();
    params.addProperty("scenario", "sign_up");
    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("delink_phone");
    builder.withOperation("action_reclaim_phone_fail");
    builder.withData(params);
    // Logged on every run of onViewChanged.
    UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
  }
}
