package com.dalveren.app.ui.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The screen that tells the user to verify the e-mail address just set, as the EMAIL_SET route
 * opens it: the address comes in as the "email" extra.
 */
public final class EmailSetActivity_ extends VerifyEmailFragment implements HasViews {
    public final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(this.viewHolder);
        // The address is read before super.onCreate, so it is set when the content is built.
        injectExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
    }

    /** Only keys present in the extras overwrite fields; a null bundle changes nothing. */
    private void injectExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("email")) {
            email = bundle.getString("email");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        injectExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHolder.notifyViewChanged(this);
    }
}
