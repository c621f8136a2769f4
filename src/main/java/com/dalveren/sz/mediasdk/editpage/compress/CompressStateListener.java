/*
 * Receives two boolean updates: whether compression is running and whether it has finished.
 */
package com.dalveren.sz.mediasdk.editpage.compress;

public interface CompressStateListener {

    void setCompressing(boolean compressing);

    void setCompressed(boolean compressed);

}
