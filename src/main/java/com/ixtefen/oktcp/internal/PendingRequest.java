/*
 * Tracks one sent request until it gets a response, an error or a timeout. It then runs the
 * response side of the middlewares in reverse order and reports to the listener. RequestRunner
 * fills its states and registers it. Complete may be reached from the dispatcher or from the
 * inherited timeout run, and only the first call takes effect.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.Middleware;
import com.ixtefen.oktcp.RequestConfig;
import com.ixtefen.oktcp.RequestHandle;
import com.ixtefen.oktcp.Result2;
import com.ixtefen.oktcp.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class PendingRequest extends TimeoutTask implements RequestHandle {

    public RequestConfig config;
    public final List<Middleware> interceptors;
    public final com.ixtefen.tcpcore.TcpConnection connection;
    public final ScheduledExecutorService scheduler;
    public final Dispatcher2 dispatcher;
    public ResponseListener listener;
    /**
     * Holds one state per middleware, in request order; complete reads them back by the same
     * index.
     */
    public final List<RequestState> states;
    public boolean finished = false;


    public PendingRequest(com.ixtefen.tcpcore.TcpConnection connection, RequestConfig config,
            Dispatcher2 dispatcher, ScheduledExecutorService scheduler,
            List<Middleware> interceptors) {
        this.connection = connection;
        this.config = config;
        this.dispatcher = dispatcher;
        this.scheduler = scheduler;
        this.interceptors = interceptors;
        this.states = new ArrayList<>();
    }


    public final synchronized void complete(com.ixtefen.tcpcore.exception.ErrorCode error,
            com.ixtefen.tcpcore.Packet request) {
        // Because complete is synchronized and checks this flag, a second call, such as a timeout
        // after a response, returns without notifying again.
        if (finished) {
            return;
        }
        dispatcher.pendingRequests.remove(request.getRequestId());
        // Marks the timeout task as done, so a later timeout run does nothing.
        done = true;
        Result2 initResult = new Result2(request, error);
        InterceptorChain chain = new InterceptorChain(initResult);
        // middlewares see the response in reverse order of the request
        for (int i = interceptors.size() - 1; i >= 0; i--) {
            chain.state = states.get(i);
            chain = interceptors.get(i).onResponse(chain);
        }

        Result2 result = chain.result;
        // Middlewares may change the error, so success is decided on the final result.
        if (result.error == com.ixtefen.tcpcore.exception.ErrorCode.NONE) {
            if (listener != null) {
                listener.onSuccess(config, result);
            }
        } else {
            if (listener != null) {
                listener.onFailure(config, result);
            }
        }
        finished = true;
    }
}
