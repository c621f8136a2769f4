/*
 * Base for wallet actions that carry fixed enabled and hidden flags and leave availability and
 * navigation to subclasses.
 */
package com.dalveren.app.ui.wallet;

import android.app.Activity;

import com.dalveren.navigator.ActivityNavigatorHandler;

public abstract class WalletAction {
    public final boolean hidden;
    public final boolean enabled;

    public WalletAction(
        Boolean enabled,
        Boolean hidden) {
        // A null Boolean counts as false for both flags.
        this.enabled = enabled == null ? false : enabled.booleanValue();
        this.hidden = hidden == null ? false : hidden.booleanValue();
    }

    public abstract boolean isAvailable();
    public abstract void navigate(Activity activity, ActivityNavigatorHandler handler);

}
