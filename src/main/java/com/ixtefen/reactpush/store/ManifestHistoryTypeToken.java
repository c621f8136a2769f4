/*
 * Captures Manifest as a runtime generic type for Gson through TypeToken subclassing.
 */
package com.ixtefen.reactpush.store;

import com.ixtefen.reactpush.data.Manifest;
import com.google.gson.reflect.TypeToken;

public class ManifestHistoryTypeToken extends TypeToken<Manifest> {
    public ManifestHistoryTypeToken(BundleStore bundleStore) {
    }
}
