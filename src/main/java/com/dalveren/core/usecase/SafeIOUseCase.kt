/*
 * Holds the Logger2 through which the file use cases log caught I/O errors.
 */
package com.dalveren.core.usecase

import com.dalveren.logger.log.Logger2

open class SafeIOUseCase(val logger: Logger2)
