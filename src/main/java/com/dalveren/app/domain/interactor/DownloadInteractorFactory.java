package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each get() builds a new FileDownloadInteractor from the event bus and OkHttp client its
 * providers give on that call.
 */
public final class DownloadInteractorFactory implements Provider<FileDownloadInteractor> {
    public final Provider<EventBus> eventBus;
    public final Provider<OkHttpClient> okHttpClient;

    public DownloadInteractorFactory(Provider<EventBus> eventBus, Provider<OkHttpClient> okHttpClient) {
        this.eventBus = eventBus;
        this.okHttpClient = okHttpClient;
    }

    @Override
    public FileDownloadInteractor get() {
        return new FileDownloadInteractor(eventBus.get(), okHttpClient.get());
    }
}
