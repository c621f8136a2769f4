/*
 * A sign-up view that inflates signup_page_view2 into itself the first time onFinishInflate runs.
 * It then fires its own notifier, which calls back onViewChanged and attaches the presenter once
 * the child views exist. The constructor registers the view with that notifier and puts the
 * previous current notifier back.
 */
package com.dalveren.app.ui.auth2.signup2;

import android.content.Context;
import android.view.View;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpPageView extends SignupWhatsappView implements HasViews, OnViewChangedListener {

    public boolean inflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SignUpPageView(Context context, boolean isRegisterFlow, String source) {
        super(context, isRegisterFlow, source);
        // Register this view as a listener on its own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Putting the previous notifier back limits the registration to this view alone.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The inflated_ flag keeps the layout from being added twice if onFinishInflate runs
        // again. super.onFinishInflate still runs on every call.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.signup_page_view2, this);
            // The notification reaches onViewChanged, so attachPresenter runs after the children
            // are inflated and never before.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.attachPresenter();
    }
}
