/*
 * Subclasses TypeToken so Gson can read ManifestInfo as the generic type at runtime.
 */
package com.ixtefen.reactpush.store;

import com.ixtefen.reactpush.data.ManifestInfo;
import com.google.gson.reflect.TypeToken;

public class ManifestInfoTypeToken extends TypeToken<ManifestInfo> {
    public ManifestInfoTypeToken(BundleStore bundleStore) {
    }
}
