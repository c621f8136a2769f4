package com.renvemex.file.common;

/**
 * The body of a downloaded file.
 */
public class FileData {

    public final byte[] data;

    public FileData(byte[] data) {
        this.data = data;
    }
}
