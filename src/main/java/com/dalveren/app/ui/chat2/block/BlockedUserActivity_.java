/*
 * Concrete blocked-users activity that lets AndroidAnnotations view listeners find its views.
 * onCreate installs this activity's notifier while the base class creates its content, and every
 * setContentView variant notifies the listeners once the content is in place.
 */
package com.dalveren.app.ui.chat2.block;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class BlockedUserActivity_ extends BlockedUsersBaseActivity implements org.androidannotations.api.view.HasViews {

    public final org.androidannotations.api.view.OnViewChangedNotifier viewHolder = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) { return findViewById(id); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, so listeners registered during
        // super.onCreate attach to viewHolder, and the earlier notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHolder);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Notifying after super.setContentView lets listeners look up views by id through
        // internalFindViewById.
        viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHolder.notifyViewChanged(this);
    }
}
