package com.dalveren.core.usecase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * subDir and subDirSharedMode may both be null; fileName and the use-case mode are required.
 */
public interface FileCreateUseCase {
    Result2<File> getOrCreateFile(
        @NonNull String fileName,
        @NonNull SharingMode useCaseSharedMode,
        @Nullable String subDir,
        @Nullable SharingMode subDirSharedMode);
}
