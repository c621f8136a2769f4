package com.dalveren.antifraud.stringguard.xor;

/**
 * The hidden-string cipher of the security code. Like StringGuard, this stand-in decodes nothing:
 * it leaves the bytes it is given as they are.
 */
public final class XorCipher {
    private XorCipher() {
    }

    public static byte[] xor(byte[] data, String key) {
        return data;
    }
}
