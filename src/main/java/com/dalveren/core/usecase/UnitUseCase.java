package com.dalveren.core.usecase;

import androidx.annotation.NonNull;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * Runs an action on filePath; the result carries no file.
 */
public interface UnitUseCase {
    Result2<kotlin.Unit> execute(@NonNull String filePath, @NonNull SharingMode useCaseSharedMode);
}
