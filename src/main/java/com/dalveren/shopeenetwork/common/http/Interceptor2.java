/*
 * Turns a chain into an HttpResponse2; Chain adds nothing to HttpChain.
 */
package com.dalveren.shopeenetwork.common.http;

import java.io.IOException;

public interface Interceptor2 {

    HttpResponse2 intercept(Chain chain) throws IOException;

    interface Chain extends HttpChain {
    }

}
