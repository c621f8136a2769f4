/*
 * Gson factory that supplies the hand-written FeatureToggle adapter.
 */
package com.dalveren.app.network.http.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class StagFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Only the exact raw class matches. For any other type it returns null, so Gson moves on
        // to its other factories.
        if (typeToken.getRawType() == FeatureToggle.class) {
            return (TypeAdapter<T>) new FeatureToggle$TypeAdapter(gson);
        }
        return null;
    }
}
