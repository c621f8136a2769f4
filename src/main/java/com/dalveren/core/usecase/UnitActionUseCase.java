package com.dalveren.core.usecase;

import androidx.annotation.NonNull;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * Same shape as UnitUseCase, with the mode named sharedMode.
 */
public interface UnitActionUseCase {
    Result2<kotlin.Unit> execute(
        @NonNull String filePath,
        @NonNull SharingMode sharedMode);
}
