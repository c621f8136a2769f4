/*
 * Subclasses TypeToken so Gson can read BundleConfig as the generic type at runtime.
 */
package com.ixtefen.reactpush.store;

import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.google.gson.reflect.TypeToken;

public class V3DataTypeToken extends TypeToken<BundleConfig> {
    public V3DataTypeToken(BundleStore bundleStore) {
    }
}
