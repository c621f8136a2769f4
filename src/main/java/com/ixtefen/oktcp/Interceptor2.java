/*
 * Lets callers observe or replace the result for a received packet that matched no pending
 * request.
 */
package com.ixtefen.oktcp;

import com.ixtefen.oktcp.internal.ResultHolder;

public interface Interceptor2 {

    ResultHolder intercept(ResultHolder result);
}
