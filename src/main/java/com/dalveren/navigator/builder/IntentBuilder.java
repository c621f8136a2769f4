package com.dalveren.navigator.builder;

import android.content.Context;

/**
 * The route intent builder, under the package some routes import it from.
 */
public class IntentBuilder extends com.dalveren.navigator.intent.IntentBuilder {
    public IntentBuilder(Context context, Class<?> activityClass) {
        super(context, activityClass);
    }
}
