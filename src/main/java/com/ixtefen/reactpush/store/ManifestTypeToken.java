/*
 * Subclasses TypeToken so Gson sees Manifest as the generic type at runtime.
 */
package com.ixtefen.reactpush.store;

import com.ixtefen.reactpush.data.Manifest;
import com.google.gson.reflect.TypeToken;

public class ManifestTypeToken extends TypeToken<Manifest> {
    public ManifestTypeToken(BundleStore bundleStore) {
    }
}
