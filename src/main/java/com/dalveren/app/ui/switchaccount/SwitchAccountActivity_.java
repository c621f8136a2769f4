/*
 * Subclass of SwitchAccountActivity that reads a boolean launch extra into loginFlag, lets views
 * be looked up through an OnViewChangedNotifier, and offers a builder for the intent that opens
 * it. onCreate makes this activity's notifier current, reads the extras, runs the base onCreate,
 * then puts the previous notifier back. Each setContentView overload notifies that notifier after
 * the base class has set the content. IntentBuilder_ writes the same extra key that injectExtras
 * reads.
 */
package com.dalveren.app.ui.switchaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwitchAccountActivity_ extends SwitchAccountActivity implements HasViews {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Collects listeners while it is the current notifier and calls them each time content is set.
     */
    public final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lets OnViewChangedListener callbacks find views on this activity.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier the current one while the base class is created
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(this.viewHolder);
        // Extras are read before super.onCreate, so loginFlag already holds the launch value while
        // the base class creates itself.
        injectExtras();
        super.onCreate(bundle);
        // Putting the previous notifier back keeps later registrations from attaching to this
        // activity's holder.
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notifying after super means the new content is in place when listeners look up their
        // views.
        this.viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent brings new extras, so loginFlag is read again; if the new bundle
        // lacks the key, loginFlag keeps its old value.
        injectExtras();
    }

    public final void injectExtras() {
        // getExtras returns null when the intent has no extras, and then loginFlag is left
        // untouched.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("checkAccountListSize")) {
                // IntentBuilder_.checkAccountListSize stores a boolean under this key, which
                // getSerializable returns as a Boolean.
                loginFlag = (Boolean) bundle.getSerializable("checkAccountListSize");
            }
        }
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Builds the intent that opens this screen, with the extra injectExtras reads.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SwitchAccountActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context can get a result back for requestCode; any other context only
            // starts the screen with the same options, and no result comes back.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes the flag under the key that injectExtras reads in the started activity.
         */
        public IntentBuilder_ checkAccountListSize(boolean checkAccountListSize) {
            return super.extra("checkAccountListSize", checkAccountListSize);
        }
    }
}
