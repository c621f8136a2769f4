/*
 * Activity subclass for the existing-account screen that restores a parcelable UserData, a boolean
 * flag and a source string from its intent. It also passes content changes on to registered view
 * listeners. Callers build the launching intent with intent(context), set userData and fromSource,
 * then start it. injectExtras reads those same keys back before the parent's onCreate runs, and
 * setIntent repeats the copy for a replaced intent.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.data.viewmodel.UserData;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExistedUserActivity_ extends ExistingAccountActivity implements HasViews {

    public static final int noValue = 0;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Routes view-change registrations made during the parent's onCreate to this activity's
        // notifier until the previous one is restored.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.injectExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.injectExtras();
    }

    /**
     * Copies the extras of the current intent into the activity's fields.
     */
    public final void injectExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("userData")) {
                // The cast requires the parcel stored under userData to be a UserData; any other
                // type throws ClassCastException here.
                this.userData = ((UserData) extras_.getParcelable("userData"));
            }
            if (extras_.containsKey("isReclaimNotAllowed")) {
                // The isReclaimNotAllowed extra is stored in shouldPrefill. The builder has no
                // setter for it, so it is present only if added through the inherited extra
                // methods.
                this.shouldPrefill = extras_.getBoolean("isReclaimNotAllowed");
            }
            if (extras_.containsKey("fromSource")) {
                this.fromSource = extras_.getString("fromSource");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /** Builds the intent that opens this screen, with the extras injectExtras reads. */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ExistedUserActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can deliver a result back; any other context starts the
            // screen without the request code.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ userData(UserData userData) {
            // Stored under the key that injectExtras reads, so the screen finds it during
            // creation.
            return super.extra("userData", userData);
        }

        public IntentBuilder_ fromSource(String fromSource) {
            // Pairs with the fromSource check in injectExtras.
            return super.extra("fromSource", fromSource);
        }
    }
}
