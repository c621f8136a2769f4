package com.dalveren.app.application;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * Builds the email of the debug menu's "Submit Network Report" entry, addressed to the given
 * receivers, for StartActivityConsumer to open. Gives nothing (null, an empty Maybe) once the page
 * is gone.
 */
public final class ClearReceiversCallable implements Callable<Intent> {
    public final WeakReference<Context> contextReference;
    public final String[] receivers;

    public ClearReceiversCallable(WeakReference<Context> contextReference, String[] receivers) {
        this.contextReference = contextReference;
        this.receivers = receivers;
    }

    @Override
    public Intent call() {
        if (contextReference.get() == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, receivers);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Network Report");
        return Intent.createChooser(intent, null);
    }
}
