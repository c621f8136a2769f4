package com.dalveren.core.usecase;

import androidx.annotation.NonNull;

import java.io.File;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * Keyed only by sharing mode; the block builds the file result.
 */
public interface CachedFileUseCase {
    Result2<File> getOrCompute(@NonNull SharingMode sharedMode, kotlin.jvm.functions.Function0<? extends Result2<File>> block);
}
