package com.dalveren.sz.szhttp.adapter.wire;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts Wire messages to request bodies and parses answers into them.
 */
public final class WireConverterFactory extends Converter.Factory {
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    public final Wire wire;

    public WireConverterFactory(Wire wire) {
        this.wire = wire;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !Message.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        final Class<Message> messageClass = (Class<Message>) type;
        return body -> {
            try {
                return wire.parseFrom(body.bytes(), messageClass);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !Message.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return (Converter<Message, RequestBody>) message -> RequestBody.create(PROTOBUF, message.toByteArray());
    }
}
