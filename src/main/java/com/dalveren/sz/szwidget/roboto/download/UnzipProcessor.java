package com.dalveren.sz.szwidget.roboto.download;

/**
 * Marks that a downloaded font package is an archive to be unpacked next to itself.
 */
public final class UnzipProcessor {
    public static final UnzipProcessor INSTANCE = new UnzipProcessor();

    private UnzipProcessor() {
    }
}
