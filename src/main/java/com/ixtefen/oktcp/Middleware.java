package com.ixtefen.oktcp;

import com.ixtefen.oktcp.internal.InterceptorChain;
import com.ixtefen.oktcp.internal.RequestState;

/**
 * Wraps each request: onRequest runs in list order before sending, onResponse in reverse order
 * with the state that onRequest returned.
 */
public interface Middleware {

    RequestState onRequest(RequestState state);

    InterceptorChain onResponse(InterceptorChain chain);
}
