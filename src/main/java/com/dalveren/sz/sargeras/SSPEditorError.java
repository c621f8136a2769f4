package com.dalveren.sz.sargeras;

/**
 * An editor error: 0 is no error. The native editor fills a passed-in instance on failure.
 */
public class SSPEditorError {
    private int errorCode;
    private String msg;

    public SSPEditorError() {
        this(0, "");
    }

    public SSPEditorError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public boolean ok() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
