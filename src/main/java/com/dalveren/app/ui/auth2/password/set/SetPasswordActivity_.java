/*
 * Activity subclass for the set-password screen that reads an optional page title and source from
 * its intent, passes content changes on to registered view listeners, and offers a builder for the
 * intent that starts it. The static intent method returns IntentBuilder_, which targets this class
 * and can add the fromSource extra that injectExtras later reads back. onCreate installs this
 * activity's notifier while the parent's onCreate runs, then restores the previous one.
 */
package com.dalveren.app.ui.auth2.password.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetPasswordActivity_ extends SetPasswordActivity implements HasViews {

    public static final int noValue = 0;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Fields are filled before super.onCreate so the parent sees titleOverride and fromSource
        // during its setup.
        injectExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    /**
     * Copies the extras of the current intent into the activity's fields.
     */
    public final void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("forcePageTitle")) {
                // The forcePageTitle extra is stored as titleOverride.
                titleOverride = extras_.getString("forcePageTitle");
            }
            if (extras_.containsKey("fromSource")) {
                fromSource = extras_.getString("fromSource");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Entry point for callers: chain extras on the returned builder, then start it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Builds the intent that opens this screen, with the extras injectExtras reads.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SetPasswordActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result. Any other context starts the screen
            // plainly, the requestCode is dropped and no result comes back.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned starter is bound to the same context that started the intent.
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ fromSource(String fromSource) {
            // Uses the same "fromSource" key that injectExtras checks, so the value makes the
            // round trip.
            return super.extra("fromSource", fromSource);
        }
    }
}
