/*
 * Receives an asynchronous call's outcome: the built response, or an exception.
 */
package com.dalveren.spspdt.http.connection;

import com.dalveren.spspdt.net.core.HttpResponse2;

public interface ResponseCallback {

	void onResponse(HttpResponse2 response);

	void onError(Exception e);

}
