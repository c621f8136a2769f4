/*
 * Subclasses TypeToken so Gson can read BundleState as the generic type at runtime.
 */
package com.ixtefen.reactpush.store;

import com.ixtefen.reactpush.data.BundleState;
import com.google.gson.reflect.TypeToken;

public class BundleStateTypeToken extends TypeToken<BundleState> {
    public BundleStateTypeToken(BundleStore bundleStore) {
    }
}
