/*
 * Gson type token for Map<String, String>; the module argument is not stored.
 */
package com.dalveren.app.react.modules.ui.navigator;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public StringMapTypeToken(ReactNavigatorModule module) {
    }
}
