package com.dalveren.core.usecase;

import androidx.annotation.NonNull;

import java.io.File;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * Resolves a file name under the given sharing mode.
 */
public interface FileUseCase {
    Result2<File> getFile(
        @NonNull String fileName,
        @NonNull SharingMode useCaseSharedMode
    );
}
