/*
 * Empty abstract base type that DataPrefStore extends; it declares no state or methods.
 */
package com.dalveren.app.data.store;

public abstract class DataStoreBase {
}
