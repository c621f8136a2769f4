package com.dalveren.app.data.viewmodel;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * The Stag factory of this package. ChatCounter.ChatCount has no fields to read, so no type of
 * this package gets an adapter of its own and Gson's reflective one reads it.
 */
public final class StagFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return null;
    }
}
