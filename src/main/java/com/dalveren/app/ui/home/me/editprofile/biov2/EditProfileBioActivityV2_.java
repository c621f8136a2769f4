/*
 * Reads the screen's launch extras into the inherited fieldType and extraData fields and signals
 * view listeners around the base class's lifecycle. onCreate loads extras before base creation,
 * each setContentView variant notifies this instance's notifier after the layout is set, and
 * setIntent reloads the extras for the new intent.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditProfileBioActivityV2_ extends EditNicknameFragment implements HasViews {
    public static final int DEFAULT_FLAG = 0;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // Swap in this activity's notifier while the superclass creates its views
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        // Runs before super.onCreate so that base creation already sees fieldType and extraData.
        this.loadIntentExtras();
        super.onCreate(bundle);
        // Puts back the notifier that was active before, once base creation has finished.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override // android.app.Activity
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        this.loadIntentExtras();
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast, so a view of another type than the caller expects fails only where the
        // result is used.
        return (T) findViewById(i);
    }

    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras bundle, or with a key absent, the matching field keeps its earlier value,
        // including one read from a previous intent.
        if (extras != null) {
            if (extras.containsKey("bioType")) {
                // A value of another type under "bioType" fails this cast with ClassCastException.
                this.fieldType = (EditNicknameFragment.EditFieldType) extras.getSerializable("bioType");
            }
            if (extras.containsKey("extraData")) {
                this.extraData = extras.getParcelable("extraData");
            }
        }
    }
}
