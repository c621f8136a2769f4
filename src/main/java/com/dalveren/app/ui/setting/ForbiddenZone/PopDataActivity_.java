/*
 * AndroidAnnotations-style subclass of FriendSettingsRoute with the same notifier wiring as the
 * other generated activities, plus a result handler. For request code 9281 it reads the "popData"
 * string extra from the returned intent and shows it in a toast. A missing intent or missing
 * extras fall back to an empty Bundle, so the toast text is then null.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.manager.ToastManager;

public final class PopDataActivity_ extends FriendSettingsRoute implements org.androidannotations.api.view.HasViews {
    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass creates its views
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier, so the swap lasts only as long as the superclass's
        // onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows super.setContentView so listeners find the newly set views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles every result first, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9281) {
            Bundle extras;
            // getExtras is null when the result carries no extras; the empty Bundle then makes
            // getString return null instead of throwing.
            if (data == null || data.getExtras() == null) {
                extras = new Bundle();
            } else {
                extras = data.getExtras();
            }
            ToastManager.instance.showIconToast(extras.getString("popData"), null);
        }
    }
}
