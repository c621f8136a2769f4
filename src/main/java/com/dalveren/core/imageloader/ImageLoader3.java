package com.dalveren.core.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalveren.core.imageloader.target.ImageTarget2;

/**
 * intoTarget and into take the request; cancelRequest and pauseRequests also need a Context.
 */
public interface ImageLoader3 {
    /**
     * Starts an asynchronous load into an {@link ImageTarget2}.
     *
     * @param target The target to load the resource into.
     */
    <TranscodeType> void intoTarget(@NonNull ImageTarget2<TranscodeType> target,
        ImageRequest<TranscodeType> request);

    <TranscodeType> void into(@NonNull ImageView imageView, final ImageRequest<TranscodeType> request);

    <TranscodeType> TranscodeType loadSync(ImageRequest<TranscodeType> request) throws Exception;

    /**
     * Cancels any pending loads for the given target {@link ImageTarget2}.
     *
     * @see #pauseRequests(Context)
     */
    void cancelRequest(@NonNull ImageTarget2<?> target, @NonNull Context context);

    void onContextAttached(@NonNull Context context);

    void pauseRequests(@NonNull Context context);

    void loadInto(@NonNull ImageView view, @NonNull Context context);

    /**
     * Takes no Context, unlike pauseRequests.
     */
    void resumeRequests();

    /**
     * Empties the memory cache; like resumeRequests, runs on the main thread and throws to the caller.
     */
    void clearMemory();

    <TranscodeType> ImageTarget2<TranscodeType> buildTarget(ImageRequest<TranscodeType> request);
}
