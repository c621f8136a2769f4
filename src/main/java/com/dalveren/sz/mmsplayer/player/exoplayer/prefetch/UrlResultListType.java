/*
 * A Gson TypeToken subclass that keeps the full List<UrlResult> type available at runtime, so JSON
 * can be read into that list type.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import com.google.gson.reflect.TypeToken;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.util.List;

public class UrlResultListType extends TypeToken<List<UrlResult>> {
}
