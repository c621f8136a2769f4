/*
 * Uses the same steps as HttpUrlConnectionCall, but over HttpsURLConnection. open() differs in
 * four ways: it installs the client's SSL socket factory, sets no streaming mode, uses its own
 * guarded header strings, and installs a hostname verifier only when request.isCancelled() is
 * true. Body writing, response building and stream closing work as in the plain variant. open()
 * must run first, header read failures yield null headers, and prepare, finish and release do
 * nothing.
 */
package com.dalveren.spspdt.http.impl;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.io.CursorCloser;
import com.dalveren.spspdt.io.RequestBody2;
import com.dalveren.spspdt.http.connection.ProgressListener2;
import com.dalveren.spspdt.http.connection.ResponseCallback;
import com.dalveren.spspdt.net.core.HttpResponse2;
import com.dalveren.spspdt.net.request.HttpRequest;
import com.dalveren.spspdt.network.NetworkClient;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpsUrlConnectionCall extends ConnectionBase {
	/**
	 * Null until open() runs. disconnect() tolerates that, but the other methods do not.
	 */
	private HttpsURLConnection connection;

	private ProgressListener2 progressListener;


	public HttpsUrlConnectionCall(NetworkClient client, HttpRequest request) {
		super(client, request);
	}

	public HttpsUrlConnectionCall(NetworkClient client, HttpRequest request, ProgressListener2 progressListener) {
		super(client, request);
		this.progressListener = progressListener;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void disconnect() {
		if (null != connection) {
			connection.disconnect();
		}
	}

	@Override
	public void writeRequestBody() throws IOException {

		// doOutput must be on before getOutputStream(), and the params header must be set before
		// that call connects.
		connection.setDoOutput(true);

		connection.setRequestProperty(StringGuard.decrypt("0C5F211B2A2144623B36402A","O0OoOO0Oo"), encodeParams(request.getParams()));

		// Kept in the inherited field so closeStream() can close it quietly later.
		outputStream = new DataOutputStream(connection.getOutputStream());

		RequestBody2 body = request.getBody();
		if (null != body) {
			body.setOutputStream(outputStream);
			body.writeTo(progressListener);
		}
	}

	@Override
	public void finish() {
	}

	@Override
	public void writeBody() throws IOException {
		writeRequestBody();
	}

	@Override
	public void readResponseAsync(ResponseCallback callback) throws IOException {
		Map<String, List<String>> headerFields = null;
		try {
			headerFields = connection.getHeaderFields();
		} catch (Throwable tr) {
			tr.printStackTrace();
		}
		// getContentLength() returns -1 when the server sends no length.
		callback.onResponse(new HttpResponse2(connection.getResponseCode(), url,
				headerFields, request.getUserAgent(),connection.getContentLength()));
	}

	@Override
	public HttpResponse2 readResponse() throws IOException {
		Map<String, List<String>> headerFields = null;
		try {
			headerFields = connection.getHeaderFields();
		} catch (Throwable tr) {
			tr.printStackTrace();
		}
		return new HttpResponse2(connection.getResponseCode(), url,
				headerFields, request.getUserAgent(),connection.getContentLength());
	}

	@Override
	public void release(){

	}

	@Override
	public void closeStream() {
		CursorCloser.closeQuietly(outputStream,url);
	}


	@Override
	public void open(URLConnection connection, String method) throws ProtocolException {
		// Throws ClassCastException if the caller passes a connection that is not HTTPS.
		this.connection = (HttpsURLConnection) connection;

		// Has to be set before the connection is made, so this connection's sockets then come from
		// the client's factory.
		this.connection.setSSLSocketFactory(client.getSslSocketFactory());

		this.connection.setRequestMethod(method);

		this.connection.setUseCaches(true);

		// request.getTimeout() is used for both connect and read, in milliseconds.
		this.connection.setConnectTimeout(request.getTimeout());

		this.connection.setReadTimeout(request.getTimeout());

		this.connection.setRequestProperty(StringGuard.decrypt("2E0C0C55403B42035101081A51572A","ooo00OoO0"), StringGuard.decrypt("3507420C01","OooOOO0OO"));

		this.connection.setRequestProperty(StringGuard.decrypt("73580E3D3C0A3B","00oOOoOOo"), request.getUserAgent());

		this.connection.setRequestProperty(StringGuard.decrypt("2C002101550C3B595F01","ooOo0oO00"), StringGuard.decrypt("042A2A40620E5C26462A","OOO0OO0O0"));

		// Otherwise the connection keeps the verifier it already had.
		if (request.isCancelled()) {
			this.connection.setHostnameVerifier((hostname, session) ->
					verifyHostname(hostname, session));
		}
	}

	/**
	 * Used by the lambda in open(). Returns true only when the default verifier accepts hostname
	 * for session.
	 */
	private static boolean verifyHostname(final String hostname, final SSLSession session) {
		// Uses the platform's default host name verification.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
