/*
 * Activity subclass for the screen shown when reclaiming a phone number fails. It restores the
 * UserData passed in its intent and passes content changes on to registered view listeners. The
 * static intent method, together with userData on the builder, produces the intent that
 * injectExtras later reads, and startForResult launches it from the given context. The activity's
 * notifier is current only while the parent's onCreate runs.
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

public final class ReclaimPhoneFailureActivity_ extends ReclaimPhoneFailureActivity implements HasViews {

    public static final int noValue = 0;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Copied before super.onCreate, so the parent can already use userData when it builds its
        // view.
        this.injectExtras();
        super.onCreate(savedInstanceState);
        // Restoring the prior notifier keeps later registrations from attaching to this activity.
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
            // A missing key leaves userData untouched, and the stored parcel must be a UserData or
            // the cast throws.
            if (extras_.containsKey("userData")) {
                this.userData = ((UserData) extras_.getParcelable("userData"));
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
            super(context, ReclaimPhoneFailureActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A context that is not an Activity cannot get a result back, so it starts the screen
            // without the request code.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ userData(UserData userData) {
            // Pairs with injectExtras through the shared "userData" key.
            return super.extra("userData", userData);
        }
    }
}
