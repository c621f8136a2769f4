package com.dalveren.core.usecase;

import androidx.annotation.NonNull;

import java.io.File;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * Takes a path rather than a name, unlike FileUseCase.
 */
public interface FileLookupUseCase {
    Result2<File> lookupFile(
        @NonNull String filePath,
        @NonNull SharingMode useCaseSharedMode
    );
}
