/*
 * Shows the user's phone number in a settings row and routes taps to the right flow. init_
 * registers this view with its own change notifier. On inflation the layout is inflated once and
 * the notifier fires onViewChanged. That callback binds the cell, adds the click handler, starts
 * the presenter and writes the number.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.ar.R;
import com.dalveren.navigator.Destination;
import com.dalveren.plugins.accountfacade.data.param.BindParam;
import com.dalveren.plugins.accountfacade.utils.BaseJsonBean;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneSettingLayout extends PhoneSettingView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and the notifier fired at most once per
     * instance.
     */
    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PhoneSettingLayout(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // The static notifier is swapped to this instance's one only for the registration call and
        // then restored, so the listener lands in onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources_.getString(R.string.sp_label_unverified);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.phone_setting_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the inflated layout has no view with this id, in which case no click handler
        // is attached.
        phoneSettingCell = hasViews.internalFindViewById(R.id.phone_settings);

        if (phoneSettingCell != null) {
            phoneSettingCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user with a phone and a password must verify the password before changing
                    // the number; without a password they only get a dialog. A user with no phone
                    // goes to the binding page.
                    if (userInfo.hasPhone()) {
                        trackingHelper.trackAction("edit", "", null, null);
                        if (userInfo.hasPassword()) {
                            JsonObject object = new JsonObject();
                            object.addProperty("userFlow", "change_phone");
                            router.openReactNativePage("VERIFY_PASSWORD", object.toString(), "");
                        } else {
                            AppUtils.showDialog(getContext(), 0, R.string.msg_no_password_to_change_phone, 0, R.string.sp_label_ok, null);
                        }
                    } else {
                        trackingHelper.trackAction("add", "", null, null);
                        BaseJsonBean param = new BindParam(0, null, null, null, null);
                        navigator.navigateWithData(activity, Destination.fromPath("n/PLUGIN_IS_AUTH_PROXY_PAGE"), param.toJsonObject());
                    }
                }
            });
        }
        viewBinder.register(presenter);
        // The presenter gets its back-reference to this view before init runs.
        presenter.appSession = PhoneSettingLayout.this;
        presenter.init();

        // 3 = View.TEXT_DIRECTION_LTR
        phoneSettingCell.textSecondary.setTextDirection(3);
        // Runs after the cell is forced left-to-right, so the number's digits keep their order
        // under right-to-left locales.
        updatePhoneText();
    }
}
