/*
 * Wraps one HttpRequest in a Runnable that owns a single connection object, chosen once in the
 * constructor from the URL's prefix. execute() runs the request synchronously through that
 * connection. run() hands the stored callback to the connection's enqueue, which lets a dispatcher
 * run the task. Two tasks compare equal when their URLs match, ignoring case.
 */
package com.dalveren.spspdt.http.connection;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.http.impl.ConnectionBase;
import com.dalveren.spspdt.http.impl.HttpUrlConnectionCall;
import com.dalveren.spspdt.http.impl.HttpsUrlConnectionCall;
import com.dalveren.spspdt.net.core.HttpResponse2;
import com.dalveren.spspdt.net.request.HttpRequest;
import com.dalveren.spspdt.network.NetworkClient;

import java.io.IOException;

public class ConnectionTask implements Runnable {

    private final ConnectionBase connection;
    private final HttpRequest request;
    private final ResponseCallback callback;

    public ConnectionTask(NetworkClient client, HttpRequest httpRequest, ResponseCallback callback,ProgressListener2 progressListener) {
        this.callback = callback;
        this.request = httpRequest;
        /**
         * 此处根据当前的URL状态判断，使用哪种connection
         */
        if (request.getUrl().startsWith(StringGuard.decrypt("271B3B3F3C","OoOOO0oOO"))) {
            this.connection = new HttpsUrlConnectionCall(client, request, progressListener);
        }else{
            this.connection = new HttpUrlConnectionCall(client, request, progressListener);
        }
    }

    public HttpRequest getRequest(){ return this.request ;}
    public ConnectionBase getConnection() {
        return connection;
    }

    public HttpResponse2 execute() throws IOException {
        return connection.execute();
    }

    @Override
    public boolean equals(Object o) {
       // A null or non-ConnectionTask argument falls back to Object identity, and both URLs must
       // be non-null here.
       if(o!=null && o instanceof ConnectionTask){
           return this.request.getUrl().equalsIgnoreCase(((ConnectionTask) o).getRequest().getUrl());
       }

        return super.equals(o);
    }

    @Override
    public void run() {
        // callback is null when HttpCallImpl.execute() built this task.
        connection.enqueue(callback);
    }
}
