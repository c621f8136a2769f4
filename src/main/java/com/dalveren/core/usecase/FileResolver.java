package com.dalveren.core.usecase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * fileName and the use-case mode are required; subDir and its mode may be null.
 */
public interface FileResolver {
    Result2<File> getFile(@NonNull String fileName,
        @NonNull SharingMode useCaseSharedMode,
        @Nullable String subDir,
        @Nullable SharingMode subDirSharedMode);
}
