/*
 * Gson adapter that turns a JSON object into a FeatureToggle and back, reading only the toggle and
 * name keys. The factory in this package hands it out for the FeatureToggle type.
 */
package com.dalveren.app.network.http.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.io.IOException;

public final class FeatureToggle$TypeAdapter extends TypeAdapter<FeatureToggle> {

    public static final TypeToken<FeatureToggle> TYPE_TOKEN = TypeToken.get(FeatureToggle.class);

    private final Gson mGson;

    public FeatureToggle$TypeAdapter(Gson gson) {
        this.mGson = gson;
    }

    @Override
    public FeatureToggle read(JsonReader reader) throws IOException {
        // A JSON null yields null. Any other non-object value, such as an array or a number, is
        // consumed and also yields null, so the reader stays aligned for the caller.
        JsonToken token = reader.peek();
        if (JsonToken.NULL == token) {
            reader.nextNull();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != token) {
            reader.skipValue();
            return null;
        } else {
            reader.beginObject();
            FeatureToggle featureToggle = new FeatureToggle();
            while (reader.hasNext()) {
                String key = reader.nextName();
                key.hashCode();
                // Unknown keys are skipped, and a repeated key overwrites the earlier value, so
                // the last one wins. For example {"name":"a","toggle":true,"x":1} gives name a and
                // toggle true.
                if (!key.equals("toggle")) {
                    if (!key.equals("name")) {
                        reader.skipValue();
                    } else {
                        featureToggle.name = TypeAdapters.STRING.read(reader);
                    }
                } else {
                    // The field's current value is passed as the fallback in case the JSON value
                    // can't be read as a boolean.
                    featureToggle.toggle = MediaHelper.readBooleanOrDefault(reader, featureToggle.toggle);
                }
            }
            reader.endObject();
            return featureToggle;
        }
    }

    @Override
    public void write(JsonWriter writer, FeatureToggle featureToggle) throws IOException {
        if (featureToggle == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // Both keys are always written, and a null name is emitted as an explicit JSON null rather
        // than left out.
        writer.name("toggle");
        writer.value(featureToggle.toggle);
        writer.name("name");
        String str = featureToggle.name;
        if (str != null) {
            TypeAdapters.STRING.write(writer, str);
        } else {
            writer.nullValue();
        }
        writer.endObject();
    }
}
