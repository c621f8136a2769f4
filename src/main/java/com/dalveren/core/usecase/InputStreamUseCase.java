package com.dalveren.core.usecase;

import androidx.annotation.NonNull;

import java.io.InputStream;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * Opens the named file for reading under the given sharing mode.
 */
public interface InputStreamUseCase {
    Result2<InputStream> openInput(@NonNull String fileName,@NonNull SharingMode useCaseSharedMode);
}
