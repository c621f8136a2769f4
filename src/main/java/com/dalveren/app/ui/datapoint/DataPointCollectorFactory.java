package com.dalveren.app.ui.datapoint;

import com.dalveren.app.ui.datapoint.sources.ContactDataSource;

import javax.inject.Provider;

/**
 * Unscoped: every get builds new ContactDataPoints over a data source taken from the provider.
 */
public final class DataPointCollectorFactory implements Provider<ContactDataPoints> {
    private final Provider<ContactDataSource> dataSourceProvider;

    public DataPointCollectorFactory(Provider<ContactDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public ContactDataPoints get() {
        return new ContactDataPoints(dataSourceProvider.get());
    }
}
