/*
 * Immutable outcome handed to a thumbnail callback: either a bitmap or an error code with message,
 * plus a result type.
 */
package com.dalveren.sz.sspeditor;

import android.graphics.Bitmap;

public class SSPEditorThumbnailGeneratorResult {

    private final Bitmap bitmap;
    private final int error;
    private final String errorMessage;
    private final int resultType;

    /**
     * Error form: the bitmap is always null.
     */
    public SSPEditorThumbnailGeneratorResult(int error, String errorMessage, int resultType) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.bitmap = null;
        this.resultType = resultType;
    }

    /**
     * Success form: error is 0 and the message is empty, never null.
     */
    public SSPEditorThumbnailGeneratorResult(Bitmap bitmap, int resultType) {
        this.error = 0;
        this.errorMessage = "";
        this.bitmap = bitmap;
        this.resultType = resultType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getResultType() {
        return resultType;
    }
}
