/*
 * Subclasses TypeToken so Gson can read PluginConfigList as the runtime generic type.
 */
package com.ixtefen.reactpush.store;

import com.ixtefen.reactpush.v4.config.PluginConfigList;
import com.google.gson.reflect.TypeToken;

public class V4ConfigTypeToken extends TypeToken<PluginConfigList> {
    public V4ConfigTypeToken(BundleStore bundleStore) {
    }
}
