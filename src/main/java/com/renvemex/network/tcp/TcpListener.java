package com.renvemex.network.tcp;

/**
 * Events of a file-server connection, called on its worker and reader threads.
 */
public interface TcpListener {

    /** The connection with this sequence number is up and frames can be sent. */
    void onReady(int seq);

    void onSendFailed(TcpFrame frame);

    void onMessage(TcpFrame frame);

    /** No answer came in time after a frame with this command was sent. */
    void onTimeout(int cmd);

    /** Connection seq failed to open or broke; error is one of TcpConnection's ERROR_ codes. */
    void onFailure(int seq, int error);
}
