/*
 * Lazily builds one ConnectionTask for a request and reuses it for every later execute, enqueue or
 * cancel.
 */
package com.dalveren.spspdt.http.connection;

import com.dalveren.spspdt.net.core.HttpResponse2;
import com.dalveren.spspdt.net.request.HttpRequest;
import com.dalveren.spspdt.network.NetworkClient;

import java.io.IOException;

public class HttpCallImpl implements HttpCall {

    private ProgressListener2 progressListener;
    private final NetworkClient client;
    private final HttpRequest request;
    /**
     * Created on the first execute or enqueue and reused after that, so later callbacks are
     * ignored: enqueue(a) followed by enqueue(b) still reports to a.
     */
    private ConnectionTask task ;

    public HttpCallImpl(NetworkClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public HttpResponse2 execute() throws IOException {
        if (task == null) {
            // The synchronous path passes no callback because the response is returned directly.
            task = new ConnectionTask(client, request, null,progressListener);
        }
        return task.execute();
    }

    @Override
    public void enqueue(ResponseCallback callback) {
        if (task == null) {
            task = new ConnectionTask(client, request, callback, progressListener);
        }

        // Hands the task, a Runnable, to the client's dispatcher.
        client.getDispatcher().execute(task);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public HttpCall setProgressListener(ProgressListener2 progressListener) {
        // Takes effect only if set before the first execute or enqueue, because the task copies
        // the listener when it is built.
        this.progressListener = progressListener;
        return this;
    }

    @Override
    public void cancel() {
        // Before any execute or enqueue there is no connection, so cancel does nothing.
        if (task == null) {
            return;
        }
        task.getConnection().disconnect();
    }
}
