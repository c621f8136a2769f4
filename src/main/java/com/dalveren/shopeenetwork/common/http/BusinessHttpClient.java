/*
 * Creates an HttpRequestAction per request and context, and keeps MessageSink listeners through
 * BusinessContext.
 */
package com.dalveren.shopeenetwork.common.http;

import com.dalveren.core.context.ComponentContext;
import com.dalveren.shopeenetwork.common.http.businesscontext.BusinessContext;

public interface BusinessHttpClient extends BusinessContext {

    HttpRequestAction newCall(ComponentContext context, HttpRequest httpRequest);
}
