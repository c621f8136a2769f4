/*
 * Gives Gson the full List<? extends String> type for string-list config lookups.
 */
package com.dalveren.pluginaccount.util.settingconfig;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class StringListTypeToken extends TypeToken<List<? extends String>> {
}
