// Stand-in for ExoPlayer 2's parsable byte array (shortened name t; not served by any registry reachable here): a
// byte array with a read position and a limit, read big-endian unless the method says little-endian.
package com.google.android.exoplayer2.util;

public final class t {
    /** The bytes. */
    public byte[] a_4;
    /** The read position. */
    public int b;
    /** The limit. */
    public int c;

    public t(int limit) {
        this(new byte[limit]);
    }

    public t(byte[] data) {
        this.a_4 = data;
        this.c = data.length;
    }

    /** Bytes left to read. */
    public int a() {
        return c - b;
    }

    public void A(int position) {
        if (position < 0 || position > c) {
            throw new IllegalArgumentException();
        }
        b = position;
    }

    public void B(int bytes) {
        A(b + bytes);
    }

    /** Unsigned byte. */
    public int p() {
        return a_4[b++] & 0xFF;
    }

    /** Big-endian int. */
    public int d() {
        return (p() << 24) | (p() << 16) | (p() << 8) | p();
    }

    /** Big-endian long. */
    public long j() {
        return ((long) d() << 32) | (d() & 0xFFFFFFFFL);
    }

    /** Big-endian unsigned int that must fit an int. */
    public int s() {
        int value = d();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    /** Little-endian int. */
    public int h() {
        return p() | (p() << 8) | (p() << 16) | (p() << 24);
    }

    /** Little-endian unsigned short. */
    public int i() {
        return p() | (p() << 8);
    }
}
