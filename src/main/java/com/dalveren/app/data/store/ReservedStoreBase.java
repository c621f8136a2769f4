/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.dalveren.app.data.store;

public abstract class ReservedStoreBase {
}
