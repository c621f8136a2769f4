/*
 * Lets Retrofit service methods return HttpCall by choosing, per response type, a body type for
 * the converters and an HttpCall implementation that unwraps it. Wire Message types are decoded
 * directly and wrapped in WireHttpCall. Protobuf MessageLite types are decoded as Model.Result and
 * wrapped in ProtobufHttpCall, and every other type is decoded as Result<T> and wrapped in
 * HttpCallImpl. responseType and adapt must make the same choice, because the converter picked
 * from the first feeds the call built by the second.
 */
package com.dalveren.sz.szhttp.adapter;

import com.google.protobuf.MessageLite;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpConfig;
import com.dalveren.sz.szhttp.adapter.protobuf.Model;
import com.dalveren.sz.szhttp.adapter.protobuf.ProtobufHttpCall;
import com.dalveren.sz.szhttp.adapter.wire.WireHttpCall;
import com.squareup.wire.Message;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HttpCallAdapterFactory extends retrofit2.CallAdapter.Factory {
    public final Executor callbackExecutor;
    public final HttpConfig.CallFactory factory;

    public HttpCallAdapterFactory(Executor callbackExecutor, HttpConfig.CallFactory factory) {
        this.callbackExecutor = callbackExecutor;
        this.factory = factory;
    }

    @Override
    public retrofit2.CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the return type, so other
        // adapter factories are tried.
        if (getRawType(returnType) != HttpCall.class) {
            return null;
        }

        return new CallAdapter<>(returnType, callbackExecutor, factory);
    }

    public static final class CallAdapter<R, T> implements retrofit2.CallAdapter {
        public final Executor callbackExecutor;
        public final HttpConfig.CallFactory factory;
        public final Type responseType;

        public CallAdapter(Type returnType, Executor callbackExecutor, HttpConfig.CallFactory factory) {
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalArgumentException(
                        "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
            }
            // For HttpCall<? extends Foo> this takes the upper bound, so responseType is Foo.
            this.responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            this.callbackExecutor = callbackExecutor;
            this.factory = factory;
        }

        @Override
        public Type responseType() {
            boolean need = false;
            try {
                // The cast fails for non-Class types such as List<Foo>; the swallowed exception
                // leaves need false, so generic types fall through to the Result path.
                need = Message.class.isAssignableFrom((Class) responseType);
            } catch (Throwable throwable) {
            }

            if (need) {
                return responseType;
            }

            boolean rt = false;
            try {
                rt = MessageLite.class.isAssignableFrom((Class) responseType);
            } catch (Throwable throwable) {
            }
            // MessageLite subclasses decode as Model.Result; anything else decodes as Result<T> through
            // Gson.
            Type haha =
                    rt ? Model.Result.class : new ResultParameterizedType(responseType);
            // For a method returning HttpCall<User> this yields Result<User>, which HttpApiBase's
            // Gson decodes with ResultJsonDeserializer.
            return haha;
        }

        /**
         * factory.create() is called once for each adapted call, and that result is handed to the
         * call object built here.
         */
        @Override
        public Object adapt(Call call) {
            boolean need = false;
            try {
                need = Message.class.isAssignableFrom((Class) responseType);
            } catch (Throwable throwable) {
            }
            if (need) {
                return new WireHttpCall(callbackExecutor, call, factory.create());
            }

            boolean rt = false;
            try {
                rt = MessageLite.class.isAssignableFrom((Class) responseType);
            } catch (Throwable throwable) {
            }
            // Only the protobuf call receives the response class itself, alongside the executor
            // and delegate.
            return rt ? new ProtobufHttpCall(callbackExecutor, call, (Class) responseType, factory.create()) :
                    new HttpCallImpl(callbackExecutor, call, factory.create());
        }
    }
}
