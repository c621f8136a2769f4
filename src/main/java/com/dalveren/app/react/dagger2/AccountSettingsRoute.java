package com.dalveren.app.react.dagger2;

/**
 * Holds the one instance that SharedInstanceProvider hands to the React graph (its
 * bundleInfoProvider). Nothing in the tree sets it, so the provider hands out null until a caller
 * stores an instance here.
 */
public final class AccountSettingsRoute {

    public static Object HeaderViewHolder;

    private AccountSettingsRoute() {
    }
}
