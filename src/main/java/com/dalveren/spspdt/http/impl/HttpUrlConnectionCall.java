/*
 * Runs a request over a plain HttpURLConnection through the ConnectionBase steps. open() must come
 * first: it stores the connection and sets the method, caching, one timeout for both connect and
 * read, 1024-byte chunked streaming and three guarded headers. writeRequestBody() then puts the
 * encoded params into a guarded header and streams the body through the inherited outputStream,
 * reporting progress as it goes. readResponse() or readResponseAsync() turns the status, headers
 * and content length into an HttpResponse2. prepare, finish and release do nothing.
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
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpUrlConnectionCall extends ConnectionBase {
	/**
	 * Null until open() runs. Only disconnect() checks for null, and every other method assumes
	 * open() has already run.
	 */
	private HttpURLConnection connection;

	private ProgressListener2 progressListener;


	public HttpUrlConnectionCall(NetworkClient client, HttpRequest request) {
		super(client, request);
	}

	public HttpUrlConnectionCall(NetworkClient client, HttpRequest request, ProgressListener2 progressListener) {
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

		// Required before getOutputStream(), which otherwise throws a ProtocolException.
		connection.setDoOutput(true);

		// Request properties can't change once the connection is made, so this header has to be
		// set before getOutputStream().
		connection.setRequestProperty(StringGuard.decrypt("0C5F5E1B0A5E3B421B364055","O00oo0OoO"), encodeParams(request.getParams()));

		outputStream = new DataOutputStream(connection.getOutputStream());

		RequestBody2 body = request.getBody();
		// With no body the stream is still opened, but nothing is written to it.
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
		callback.onResponse(new HttpResponse2(connection.getResponseCode(),
				url, headerFields, request.getUserAgent(),connection.getContentLength()));
	}

	@Override
	public HttpResponse2 readResponse() throws IOException {
		Map<String, List<String>> headerFields = null;
		try {
			headerFields = connection.getHeaderFields();
		} catch (Throwable tr) {
			tr.printStackTrace();
		}
		return new HttpResponse2(connection.getResponseCode(),
				url, headerFields, request.getUserAgent(),connection.getContentLength());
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

		this.connection = (HttpURLConnection) connection;

		this.connection.setRequestMethod(method);

		this.connection.setUseCaches(true);

		this.connection.setConnectTimeout(request.getTimeout());

		this.connection.setReadTimeout(request.getTimeout());

		// Must be set before connecting, so the body is sent in 1024-byte chunks instead of with a
		// fixed length.
		this.connection.setChunkedStreamingMode(1024);

		this.connection.setRequestProperty(StringGuard.decrypt("2E53530A3F3B1D7C2E0157450E282A","o00oOO00O"), StringGuard.decrypt("4A07420C7E","0ooO00ooo"));

		this.connection.setRequestProperty(StringGuard.decrypt("2C27511D3C2A44","oO0oOO0o0"), request.getUserAgent());

		this.connection.setRequestProperty(StringGuard.decrypt("0C5F5E01550C3B060021","O00o0oOoo"), StringGuard.decrypt("24552A3F42715C26190A","o0OOo00Oo"));
	}

	

}
