/*
 * Activity subclass that fills shopId and userId from intent extras and ties view binding to
 * content changes. onCreate installs this activity's notifier and reads the extras. It then runs
 * the parent onCreate, so the content is built with the ids already set, and afterwards restores
 * the previous notifier. Each setContentView overload notifies listeners after the view is in
 * place, and setIntent reads the extras again. IntentBuilder_ writes the same keys that
 * readIntentExtras looks up.
 */
package com.dalveren.app.ui.chat2.order.singletab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSingleTabActivity_ extends OrderSingleTabActivity implements HasViews {
    public static final int DEFAULT_VALUE = 0;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * A missing bundle or key leaves the field as it was, which is 0 on a new instance.
     */
    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("shopId")) {
                shopId = extras_.getLong("shopId");
            }
            if (extras_.containsKey("userId")) {
                userId = extras_.getLong("userId");
            }
            if (extras_.containsKey("forChatbot")) {
                // the flag is read but not kept
                extras_.getBoolean("forChatbot");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier first lets views created during the parent onCreate
        // register with it. Restoring the old one afterwards keeps later views off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Must run before super.onCreate, because onCreateContent passes userId and shopId to the
        // order list.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Runs after super.setIntent so getIntent returns the new intent; content already built
        // with the old ids is not rebuilt here.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Entry point for opening this screen: chain shopId, userId and forChatbot on the returned
     * builder, then start it.
     */
    public static IntentBuilder_ intent(android.content.Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Builds the intent that opens this screen, with the extras that loadExtras reads back.
     */
    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(android.content.Context context) {
            super(context, OrderSingleTabActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // An Activity context gets the request code. Any other context cannot receive a
            // result, so the screen is started plainly and the code is dropped.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public IntentBuilder_ shopId(long shopId) {
            return super.extra("shopId", shopId);
        }

        public IntentBuilder_ userId(long userId) {
            return super.extra("userId", userId);
        }

        public IntentBuilder_ forChatbot(boolean forChatbot) {
            return super.extra("forChatbot", forChatbot);
        }
    }
}
