package com.dalveren.core.usecase;

import androidx.annotation.NonNull;

import java.io.File;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * All four arguments are required: the source path and mode, then the target path and mode.
 */
public interface FileCreateUseCase {
    Result2<File> getOrCreateFile(
        @NonNull String fileName,
        @NonNull SharingMode useCaseSharedMode,
        @NonNull String subDir,
        @NonNull SharingMode subDirSharedMode);
}
