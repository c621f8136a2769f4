/*
 * Carries a request id and raw bytes as a ShopeeNetworkPacket, and describe renders both as a text
 * block.
 */
package com.dalveren.shopeenetwork.common.tcp;

import android.util.Base64;

public final class TcpPacket implements ShopeeNetworkPacket {
    /**
     * The array is stored as passed, not copied, so any later change by a holder of the same array
     * shows here.
     */
    public final byte[] byteArray;
    public final String requestId;

    public TcpPacket(String requestId, byte[] array) {
        this.requestId = requestId;
        byteArray = array;
    }

    @Override
    public String describe() {
        // trimIndent strips the shared indentation and the blank first and last lines, leaving a
        // brace block with the id and the Base64 bytes; Base64.DEFAULT wraps long output and ends
        // it with a newline.
        return kotlin.text.StringsKt.trimIndent(
                "\n" +
                        "                            { \n" +
                        "                                requestId: " + requestId + ",\n" +
                        "                                byteArray: " + Base64.encodeToString(byteArray, Base64.DEFAULT) + ", \n" +
                        "                            }\n" +
                        "                        "
        );
    }

    @Override
    public byte[] getByteArray() {
        return byteArray;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
