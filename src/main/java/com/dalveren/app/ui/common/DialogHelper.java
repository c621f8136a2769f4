package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.SparseArray;

import com.dalveren.app.util.EventBus;
import com.dalveren.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;

/**
 * Keeps, per activity (keyed by its hash code), the view that shows the activity's dialogs, so
 * that a dialog asked for on the user's event bus opens over the activity that is in front.
 */
public class DialogHelper {
    public final EventBus eventBus;
    private final SparseArray<WeakReference<Object>> hosts = new SparseArray<>();

    public DialogHelper() {
        this(null);
    }

    public DialogHelper(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /** Registers [host] as the dialog host of the activity with hash code [key]. */
    public void register(int key, Object host) {
        hosts.put(key, new WeakReference<>(host));
    }

    /** The builder of a dialog shown over a page (a context that is a PageLifecycle). */
    public static class BaseDialogBuilder extends MaterialDialog.Builder {
        public BaseDialogBuilder(Context context) {
            super(context);
        }
    }
}
