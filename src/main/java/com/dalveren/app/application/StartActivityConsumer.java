/*
 * RxJava consumer that starts each received Intent from a Context held only weakly.
 */
package com.dalveren.app.application;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

public final class StartActivityConsumer<T> implements Consumer<Intent> {
    public final WeakReference<Context> contextReference;

    public StartActivityConsumer(final WeakReference<Context> weakReference) {
        this.contextReference = weakReference;
    }

    @Override
    public final void accept(final Intent outgoing) {
        Context context = this.contextReference.get();
        // If the Context has been garbage collected, the intent is dropped without error. The weak
        // reference keeps this consumer from keeping the Context alive.
        if (context != null) {
            context.startActivity(outgoing);
        }
    }
}
