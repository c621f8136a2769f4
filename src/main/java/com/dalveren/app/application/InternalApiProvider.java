/*
 * Creates the ChatApi Retrofit interface from the injected Retrofit on each get. The Retrofit is
 * fetched before the component null check, and a null from create becomes an immediate
 * NullPointerException.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.ChatApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("ALL")
public final class InternalApiProvider implements Provider<ChatApi> {
    public final ApplicationComponent module;
    public final Provider<Retrofit> retrofitProvider;

    public InternalApiProvider(ApplicationComponent module,
        Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ChatApi get() {
        ApplicationComponent module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        Objects.requireNonNull(module);
        ChatApi chatApi = retrofit.create(ChatApi.class);
        Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable @Provides method");
        return chatApi;
    }
}
