package com.dalveren.core.datastore;

/**
 * Declares no methods and serves only as a common options type.
 */
public interface DataStoreOptions {
}
