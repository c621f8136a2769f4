package com.dalveren.core.usecase;

import androidx.annotation.NonNull;

import java.io.OutputStream;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

/**
 * append chooses between adding to the existing contents and overwriting them.
 */
public interface OutputStreamUseCase {
    Result2<OutputStream> openOutput(
        @NonNull String fileName,
        @NonNull SharingMode useCaseSharedMode,
        boolean append);
}
