package com.renvemex.network.tcp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A blocking socket to a file server that writes and reads TcpFrames: a 4-byte little-endian
 * length of what follows, the command byte, then the data.
 */
public class TcpConnection {

    public static final int ERROR_CONNECT = 1;
    public static final int ERROR_CONNECTION_LOST = 2;

    public static final int CONNECT_TIMEOUT_MILLIS = 15000;
    /** An answer is awaited this long before the listener hears of a timeout. */
    public static final int READ_TIMEOUT_MILLIS = 30000;

    public final String host;
    public final int port;
    private Socket socket;
    private DataInputStream input;
    private OutputStream output;

    public TcpConnection(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public synchronized void connect() throws IOException {
        close();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
            s.setSoTimeout(READ_TIMEOUT_MILLIS);
            input = new DataInputStream(s.getInputStream());
            output = s.getOutputStream();
        } catch (IOException e) {
            s.close();
            throw e;
        }
        socket = s;
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public void send(TcpFrame frame) throws IOException {
        OutputStream out;
        synchronized (this) {
            if (!isConnected()) {
                throw new IOException("not connected");
            }
            out = output;
        }
        out.write(frame.toByteArray());
        out.flush();
    }

    /** Blocks until a whole frame is read. */
    public TcpFrame read() throws IOException {
        DataInputStream in;
        synchronized (this) {
            if (!isConnected()) {
                throw new IOException("not connected");
            }
            in = input;
        }
        byte[] lengthBytes = new byte[4];
        in.readFully(lengthBytes);
        int length = (lengthBytes[0] & 0xff) | (lengthBytes[1] & 0xff) << 8
                | (lengthBytes[2] & 0xff) << 16 | (lengthBytes[3] & 0xff) << 24;
        if (length < 1) {
            throw new IOException("bad frame length " + length);
        }
        int cmd = in.readUnsignedByte();
        byte[] data = new byte[length - 1];
        in.readFully(data);
        return new TcpFrame(cmd, data);
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        socket = null;
        input = null;
        output = null;
    }

}
