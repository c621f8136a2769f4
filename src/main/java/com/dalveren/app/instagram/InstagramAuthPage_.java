package com.dalveren.app.instagram;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.a;
import org.androidannotations.api.view.c;

public final class InstagramAuthPage_ extends InstagramAuthBaseActivity
        implements a {

    public final c viewNotifier = new c();

    public static final int UNSET = 0;

    /**
     * Copies the "instagramUrl" extra into url; when the bundle or the key is absent, url keeps
     * its previous value.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args != null) {
            if (args.containsKey("instagramUrl")) {
                this.url = args.getString("instagramUrl");
            }
        }
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c previousNotifier =
                c.b;
        c.b = viewNotifier;
        readIntentExtras();
        super.onCreate(savedInstanceState);
        c.b = previousNotifier;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading on a new intent updates url, but only when the new extras carry the key.
        super.setIntent(newIntent);
        readIntentExtras();
    }
}
