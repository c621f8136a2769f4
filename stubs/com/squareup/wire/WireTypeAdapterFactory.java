// Stand-in for Wire's Gson support (wire-gson-support, which no registry serves for Wire 1.x): a Gson
// TypeAdapterFactory that writes a Wire 1.x Message as a JSON object of its @ProtoField fields and reads one back
// through the message's nested Builder, by reflection. Bytes fields travel as base64 strings.
package com.squareup.wire;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public final class WireTypeAdapterFactory implements TypeAdapterFactory {
    /** The callers hand in their shared Wire instance; JSON needs no extension registry, so it is only kept. */
    private final Wire wire;

    public WireTypeAdapterFactory(Wire wire) {
        this.wire = wire;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (ByteString.class.isAssignableFrom(raw)) {
            return (TypeAdapter<T>) new ByteStringAdapter();
        }
        if (!Message.class.isAssignableFrom(raw) || Modifier.isAbstract(raw.getModifiers())) {
            return null;
        }
        return (TypeAdapter<T>) new MessageAdapter<>(gson, (Class<? extends Message>) raw);
    }

    private static final class ByteStringAdapter extends TypeAdapter<ByteString> {
        @Override
        public void write(JsonWriter out, ByteString value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.base64());
            }
        }

        @Override
        public ByteString read(JsonReader in) throws IOException {
            JsonElement element = Streams.parse(in);
            return element.isJsonNull() ? null : ByteString.decodeBase64(element.getAsString());
        }
    }

    private static final class MessageAdapter<M extends Message> extends TypeAdapter<M> {
        private final Gson gson;
        private final Class<M> messageType;
        private final List<Field> fields = new ArrayList<>();

        MessageAdapter(Gson gson, Class<M> messageType) {
            this.gson = gson;
            this.messageType = messageType;
            for (Field field : messageType.getDeclaredFields()) {
                if (field.isAnnotationPresent(ProtoField.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }

        @Override
        public void write(JsonWriter out, M message) throws IOException {
            if (message == null) {
                out.nullValue();
                return;
            }
            JsonObject object = new JsonObject();
            try {
                for (Field field : fields) {
                    Object value = field.get(message);
                    if (value != null) {
                        object.add(field.getName(), gson.toJsonTree(value, field.getGenericType()));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
            Streams.write(object, out);
        }

        @Override
        @SuppressWarnings("unchecked")
        public M read(JsonReader in) throws IOException {
            JsonElement element = Streams.parse(in);
            if (element == null || element instanceof JsonNull) {
                return null;
            }
            if (!element.isJsonObject()) {
                throw new JsonParseException("Expected an object for " + messageType.getName() + ": " + element);
            }
            JsonObject object = element.getAsJsonObject();
            try {
                Class<?> builderType = Class.forName(messageType.getName() + "$Builder", true,
                        messageType.getClassLoader());
                java.lang.reflect.Constructor<?> constructor = builderType.getDeclaredConstructor();
                constructor.setAccessible(true);
                Message.Builder<M> builder = (Message.Builder<M>) constructor.newInstance();
                for (Field field : fields) {
                    JsonElement value = object.get(field.getName());
                    if (value == null || value.isJsonNull()) {
                        continue;
                    }
                    Field target = builderType.getField(field.getName());
                    target.set(builder, gson.fromJson(value, field.getGenericType()));
                }
                return builder.build();
            } catch (ReflectiveOperationException e) {
                throw new JsonParseException("Cannot build " + messageType.getName(), e);
            }
        }
    }
}
