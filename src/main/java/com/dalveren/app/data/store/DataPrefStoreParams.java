package com.dalveren.app.data.store;

/**
 * Options of a preferences store's construction; the stores take none yet, and their factories
 * pass null.
 */
public final class DataPrefStoreParams {
}
