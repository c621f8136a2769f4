package com.renvemex.network.tcp;

/**
 * One command frame of the TCP protocol. On the wire: a 4-byte little-endian length of what
 * follows, the command byte, then the data.
 */
public class TcpFrame {

    /** The command; cmd and command are the same value. */
    public final int cmd;
    public final int command;
    public final byte[] data;

    public TcpFrame(int cmd, byte[] data) {
        this.cmd = cmd;
        this.command = cmd;
        this.data = data != null ? data : new byte[0];
    }

    public byte[] toByteArray() {
        int length = data.length + 1;
        byte[] bytes = new byte[4 + length];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (length >>> (8 * i));
        }
        bytes[4] = (byte) cmd;
        System.arraycopy(data, 0, bytes, 5, data.length);
        return bytes;
    }

    @Override
    public String toString() {
        return "TcpFrame(cmd=" + cmd + ", size=" + data.length + ")";
    }
}
