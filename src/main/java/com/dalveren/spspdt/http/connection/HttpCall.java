/*
 * Contract for one HTTP call: run it synchronously, queue it with a callback, attach progress
 * reporting, or cancel it.
 */
package com.dalveren.spspdt.http.connection;

import com.dalveren.spspdt.net.core.HttpResponse2;

import java.io.IOException;

public interface HttpCall {

    HttpResponse2 execute() throws IOException;

    void enqueue(ResponseCallback callback);

    HttpCall setProgressListener(ProgressListener2 progressListener);

    void cancel();
}
