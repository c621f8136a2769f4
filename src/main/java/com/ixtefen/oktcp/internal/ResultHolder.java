package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.Result2;

/**
 * simple data container contain {@link com.ixtefen.oktcp.Result2}
 */
public class ResultHolder {

    /**
     * Passed between interceptors. An interceptor can swap the result by returning a different
     * holder.
     */
    public Result2 result;

    public ResultHolder(Result2 result) {
        this.result = result;
    }
}
