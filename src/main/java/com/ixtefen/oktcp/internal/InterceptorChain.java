package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.Result2;

/**
 * holds the result and the request state passed through the middlewares on response
 */
public class InterceptorChain {

    public Result2 result;
    /**
     * Before each onResponse call, set to the state that the matching middleware returned at
     * request time.
     */
    public RequestState state;

    public InterceptorChain(Result2 result) {
        this.result = result;
    }
}
