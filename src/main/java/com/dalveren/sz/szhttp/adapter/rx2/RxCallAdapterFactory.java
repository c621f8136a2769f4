package com.dalveren.sz.szhttp.adapter.rx2;

import com.dalveren.sz.szhttp.Callback2;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpException;
import com.dalveren.sz.szhttp.adapter.CallParameterizedType;
import com.dalveren.sz.szhttp.adapter.HttpCallAdapterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets service methods return Observable&lt;T&gt; or Single&lt;T&gt;: the call is made as an
 * HttpCall&lt;T&gt; (same unwrapping and reporting) on the scheduler. With async
 * set it is enqueued, otherwise executed on the subscribing thread.
 */
public final class RxCallAdapterFactory extends CallAdapter.Factory {
    public final HttpCallAdapterFactory httpCallAdapterFactory;
    public final Scheduler scheduler;
    public final boolean async;

    public RxCallAdapterFactory(HttpCallAdapterFactory httpCallAdapterFactory, Scheduler scheduler, boolean async) {
        this.httpCallAdapterFactory = httpCallAdapterFactory;
        this.scheduler = scheduler;
        this.async = async;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        boolean isSingle = rawType == Single.class;
        if (rawType != Observable.class && !isSingle) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(rawType.getSimpleName() + " return type must be parameterized");
        }
        Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Object> inner = (CallAdapter<Object, Object>)
                httpCallAdapterFactory.get(new CallParameterizedType(dataType), annotations, retrofit);
        return new RxAdapter(inner, isSingle);
    }

    private final class RxAdapter implements CallAdapter<Object, Object> {
        private final CallAdapter<Object, Object> inner;
        private final boolean single;

        RxAdapter(CallAdapter<Object, Object> inner, boolean single) {
            this.inner = inner;
            this.single = single;
        }

        @Override
        public Type responseType() {
            return inner.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object adapt(Call<Object> call) {
            final HttpCall<Object> httpCall = (HttpCall<Object>) inner.adapt(call);
            Observable<Object> observable;
            if (async) {
                observable = Observable.create(emitter -> {
                    HttpCall<Object> each = (HttpCall<Object>) inner.adapt(call.clone());
                    emitter.setCancellable(each::cancel);
                    each.enqueue(new Callback2<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(HttpException exception) {
                            emitter.tryOnError(exception);
                        }
                    });
                });
            } else {
                observable = Observable.fromCallable(() -> ((HttpCall<Object>) inner.adapt(call.clone())).execute());
            }
            if (scheduler != null) observable = observable.subscribeOn(scheduler);
            return single ? observable.singleOrError() : observable;
        }
    }
}
