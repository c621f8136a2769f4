/*
 * Creates the chat search Retrofit service on each get() from the Retrofit instance its provider
 * yields at that moment.
 */
package com.dalveren.app.ui.chat;

import com.dalveren.app.network.http.api.ChatSearchApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatApiProvider implements Provider {
    public final ChatModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ChatApiProvider(ChatModule chatModule, Provider<Retrofit> provider) {
        this.module = chatModule;
        this.retrofitProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ChatModule chatModule = this.module;
        Retrofit retrofit = this.retrofitProvider.get();
        Objects.requireNonNull(chatModule);
        ChatSearchApi chatSearchApi = retrofit.create(ChatSearchApi.class);
        Objects.requireNonNull(chatSearchApi, "Cannot return null from a non-@Nullable @Provides method");
        return chatSearchApi;
    }
}
