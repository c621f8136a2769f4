/*
 * Gson type token that captures List<? extends Long> for generic list parsing.
 */
package com.dalveren.android.pluginchat.wrapper;

import java.util.List;

public final class LongListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends Long>> {

}
