package com.dalveren.core.usecase;

import androidx.annotation.NonNull;

import java.io.File;

import com.dalveren.core.filestorage.data.SharingMode;

/**
 * Unlike the other use cases, returns a bare File rather than a Result2.
 */
public interface SyncFileUseCase {
    File resolveFile(@NonNull String filePath, @NonNull SharingMode sharedMode);
}
