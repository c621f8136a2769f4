/*
 * Gson type token subclass that captures StorageInfo2 as a reflected type for JSON
 * deserialization.
 */
package com.dalveren.diskusagemanager.datastore;

import com.google.gson.reflect.TypeToken;
import com.dalveren.diskusagemanager.data.StorageInfo2;

public final class StorageInfoTypeToken extends TypeToken<StorageInfo2> {
}
