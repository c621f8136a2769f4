/*
 * Handles a refresh response for one card and reports through a two-argument callback, either
 * (json, null) or (null, message). An empty object, or one whose "___error" flag is true, counts
 * as a failure. With autoRefresh set, the card's index is looked up in DSLDataLoader, the shared
 * engine parses the JSON into a single Card, and that card replaces the one at the index before
 * success is reported.
 */
package com.dalveren.app.ui.home.native_home.engine;

import com.dalveren.leego.BaseTangramEngine;
import com.dalveren.leego.dataparser.concrete.Card;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class RefreshResponseConsumer<T> implements Consumer {
    public final Function2 callback;
    public final boolean autoRefresh;
    public final String cardId;

    public RefreshResponseConsumer(Function2 function2, boolean z, String str) {
        this.callback = function2;
        this.autoRefresh = z;
        this.cardId = str;
    }

    @Override
    public final void accept(Object o) {
        JSONObject jSONObject = (JSONObject) o;
        // optBoolean gives false when "___error" is missing, so only a key that is present and
        // true marks an error.
        if (jSONObject.length() > 0 && !jSONObject.optBoolean("___error")) {
            try {
                if (this.autoRefresh) {
                    int indexOfComponent = DSLDataLoader.INSTANCE.indexOfComponent(this.cardId);
                    // An index of -1 means the card was not found, so nothing is replaced but
                    // success is still reported.
                    if (indexOfComponent != -1) {
                        NativeHomeEngine nativeHomeEngine = DSLDataLoader.tangramHolder;
                        BaseTangramEngine baseTangramEngine;
                        Card card;
                        if (nativeHomeEngine != null && (baseTangramEngine = nativeHomeEngine.engine) != null) {
                            card = (Card) baseTangramEngine.parseSingleData(jSONObject);
                        } else {
                            // With no holder or engine, the card stays null.
                            card = null;
                        }
                        NativeHomeEngine nativeHomeEngine2 = DSLDataLoader.tangramHolder;
                        if (nativeHomeEngine2 != null) {
                            BaseTangramEngine baseTangramEngine2 = nativeHomeEngine2.engine;
                            if (baseTangramEngine2 != null) {
                                // A list holding just the parsed card is placed at the card's
                                // index.
                                baseTangramEngine2.replaceData(indexOfComponent, kotlin.collections.CollectionsKt.listOf(card));
                            }
                        }
                    }
                }
            } catch (Exception unused) {
                // Any exception while parsing or replacing makes the whole result a failure, and
                // the JSON is not passed on.
                this.callback.invoke(null, "auto refresh failed");
                return;
            }
            this.callback.invoke(jSONObject, null);
            return;
        }
        this.callback.invoke(null, "refresh failed");
    }
}
