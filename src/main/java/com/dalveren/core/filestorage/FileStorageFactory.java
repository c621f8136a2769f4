/*
 * Builds a FileStorage from an Android Context, a ComponentContext and an instance config.
 */
package com.dalveren.core.filestorage;

import android.content.Context;

import com.dalveren.core.context.ComponentContext;
import com.dalveren.core.filestorage.data.InstanceConfig;

public interface FileStorageFactory {
  FileStorage create(Context context, ComponentContext componentContext, InstanceConfig instanceConfig);
}
