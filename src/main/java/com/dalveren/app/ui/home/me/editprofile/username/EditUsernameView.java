/*
 * Username edit view that inflates its own layout on the first onFinishInflate and then wires up
 * its presenter and text field. The constructor registers the view with a notifier of its own,
 * briefly swapped in as the current notifier and then restored, so the registration does not land
 * in an outer one. Inflating fires that notifier, which calls onViewChanged.
 */
package com.dalveren.app.ui.home.me.editprofile.username;

import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.ui.common.RobotoClearableEditText;
import com.dalveren.ar.R;

public final class EditUsernameView extends UsernameView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    public boolean inflated;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier;

    public EditUsernameView(UsernameActivity usernameActivity, String username, boolean z, boolean z2) {
        super(usernameActivity, username, z, z2);
        this.inflated = false;
        this.viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag makes inflation and notification run once, even if onFinishInflate is
        // called again.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.sp_edit_username_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The presenter is registered and given this view as its data before onViewAttached runs.
        // Only then is the field filled with the username and its clear button turned on.
        getScope().register(getPresenter());
        UsernamePresenter presenter = getPresenter();
        presenter.data = this;
        presenter.onViewAttached();
        ((RobotoClearableEditText) findViewById(com.facebook.R.id.text)).setText(getUsername());
        ((RobotoClearableEditText) findViewById(com.facebook.R.id.text)).setClearButtonEnabled(true);
        // A page view is tracked only when the username is editable, and isFromSignup is passed
        // through.
        if (isEditable()) {
            getTrackingSession().trackPageView(isFromSignup());
        }
    }
}
