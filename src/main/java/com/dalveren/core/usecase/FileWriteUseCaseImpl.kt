/*
 * Runs a caller-supplied write operation and turns an IOException or SecurityException thrown from
 * it into a logged Result2.Failure prefixed with [Write File]. Any Result2 the operation returns
 * itself, success or failure, passes through unchanged.
 */
package com.dalveren.core.usecase

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.utils.BackgroundExecutor
import java.io.File
import java.io.IOException

internal class FileWriteUseCaseImpl(
    private val baseContext: ComponentContext,
    backgroundExecutor: BackgroundExecutor,
    private val safeIOUseCase: SafeIOUseCase
) :
    CachedFileUseCase {

    override fun getOrCompute(
        writeType: SharingMode,
        writeOperation: () -> Result2<File>
    ): Result2<File> {
        return try {
            // Other exception types are not caught and reach the caller.
            writeOperation()
        } catch (ex: IOException) {
            safeIOUseCase.logger.d(baseContext, "[FileStorage]", "[Write File]: $ex")
            Result2.Failure("[Write File]: $ex")
        } catch (ex: SecurityException) {
            safeIOUseCase.logger.d(baseContext, "[FileStorage]", "[Write File]: $ex")
            Result2.Failure("[Write File]: $ex")
        }
    }
}
