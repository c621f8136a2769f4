package com.dalveren.sz.common.ussupload.exception;

/**
 * A failed upload request: type 1 is an HTTP answer (code is its status or the server's code),
 * type 0 a local failure (code 2003, or 1017 when cancelled).
 */
public class UploadException extends Exception {
    public final int type;
    public final int code;
    public final String detail;

    public UploadException(int type, int code, String message, String detail) {
        super(message);
        this.type = type;
        this.code = code;
        this.detail = detail;
    }

    public UploadException(int type, int code, String message, String detail, Throwable cause) {
        super(message, cause);
        this.type = type;
        this.code = code;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "UploadException{type=" + type + ", code=" + code + ", message=" + getMessage() + ", detail=" + detail + "}";
    }
}
