package com.dalveren.sz.szhttp.adapter.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts protobuf-lite messages to request bodies and Model.Result (or a generated message,
 * through its static parseFrom(byte[])) from answers.
 */
public final class ProtobufConverterFactory extends Converter.Factory {
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    public final ExtensionRegistryLite registry;

    public ProtobufConverterFactory(ExtensionRegistryLite registry) {
        this.registry = registry;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == Model.Result.class) {
            return body -> {
                try {
                    return Model.Result.parseFrom(body.bytes());
                } finally {
                    body.close();
                }
            };
        }
        if (!(type instanceof Class) || !MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        final Class<?> messageClass = (Class<?>) type;
        return body -> {
            try {
                return parse(messageClass, body.bytes());
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return (Converter<MessageLite, RequestBody>) message -> RequestBody.create(PROTOBUF, message.toByteArray());
    }

    /** Parses bytes as the generated message class. */
    public static Object parse(Class<?> messageClass, byte[] bytes) throws java.io.IOException {
        try {
            Method parseFrom = messageClass.getMethod("parseFrom", byte[].class);
            return parseFrom.invoke(null, (Object) bytes);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof java.io.IOException ? (java.io.IOException) cause : new java.io.IOException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No parseFrom(byte[]) on " + messageClass, e);
        }
    }
}
