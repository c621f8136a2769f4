/*
 * Carries an HTTP call failure in one of three forms: a wrapped throwable, an unsuccessful or
 * empty retrofit Response, or a parsed Result whose error code signals failure. Accessors turn
 * these into reporting values. getErrCode reads the Result, getHttpCode reads the Response status,
 * and getNetworkErrorCode maps the cause's exception type onto a fixed negative code. getMessage
 * defers to getErrMsg, so a Result's err_msg takes precedence over the superclass message.
 */
package com.dalveren.sz.szhttp;

import com.google.gson.JsonParseException;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.szhttp.dto.Result;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.ssl.SSLException;

import okhttp3.Request;
import okhttp3.internal.http2.StreamResetException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Response;

public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    public Response<?> response;

    public Result<?> result;

    /**
     * No constructor sets this; the call classes assign it after creating or wrapping the
     * exception, so reports can include the request.
     */
    public Request request;

    public HttpException(Throwable inner) {
        super(inner);
    }

    public HttpException(Response<?> response) {
        super(response == null
                ? "response is null"
                : (response.isSuccessful()
                ? "BE返回的数据为空：" + response
                : response.toString()));
        this.response = response;
    }

    /**
     * Leaves the cause and superclass message null, so getErrMsg relies on the result and
     * getNetworkErrorCode returns -100000.
     */
    public HttpException(Result<?> result) {
        this.result = result;
    }

    /**
     * An existing HttpException is returned as is, keeping its response, result and request
     * instead of nesting it.
     */
    public static HttpException wrap(Throwable throwable) {
        return (throwable instanceof HttpException)
                ? (HttpException) throwable : new HttpException(throwable);
    }

    public static HttpException canceled() {
        return wrap(new IOException("Canceled"));
    }

    public int getErrCode() {
        return result != null ? result.err_code : -1;
    }

    /**
     * The code depends only on getCause(): -700xxx for Gson parse failures, -600xxx for
     * IOExceptions, and -100000 when the cause is neither or absent.
     */
    public int getNetworkErrorCode() {
        Throwable t = getCause();
        int ecode = -100000;
        if (t instanceof JsonParseException) {
            if (t instanceof JsonIOException) {
                ecode = -700001;
            } else if (t instanceof JsonSyntaxException) {
                ecode = -700002;
            } else {
                ecode = -700000;
            }
        } else if (t instanceof IOException) {
            // A null exception message makes toLowerCase throw below; the catch logs that and
            // settles on -600100.
            try {
                if (t instanceof UnknownHostException) {
                    ecode = -600001;
                } else if (t instanceof SocketTimeoutException) {
                    ecode = -600002;
                } else if (t instanceof NoRouteToHostException) {
                    ecode = -600003;
                } else if (t instanceof EOFException) {
                    ecode = -600006;
                } else if (t instanceof ConnectException) {
                    ecode = -600007;
                    String msg = ((IOException) t).getMessage();
                    if (msg.toLowerCase(Locale.ENGLISH).contains("connection refused")) {
                        ecode = -600015;
                    } else if (msg.toLowerCase(Locale.ENGLISH).contains("reset")) {
                        ecode = -600016;
                    }
                } else if (t instanceof ConnectTimeoutException) {
                    ecode = -600008;
                } else if (t instanceof SSLException) {
                    ecode = -600005;
                } else if (t instanceof SocketException) {
                    ecode = -600004;
                    String msg = ((IOException) t).getMessage();
                    if (msg.toLowerCase(Locale.ENGLISH).contains("reset")) {
                        ecode = -600014;
                    } else if (msg.toLowerCase(Locale.ENGLISH).contains("socket is closed")) {
                        ecode = -600017;
                    } else if (msg.toLowerCase(Locale.ENGLISH).contains("broken pipe")) {
                        ecode = -600018;
                    }
                } else if (t instanceof InterruptedIOException) {
                    ecode = -600009;
                } else if (t instanceof StreamResetException) {
                    ecode = -600010;
                } else if (t instanceof MalformedURLException) {
                    ecode = -600012;
                } else {
                    // check string
                    String msg = ((IOException) t).getMessage();
                    if (msg.toLowerCase(Locale.ENGLISH).contains("timeout")) {
                        ecode = -600011;
                    } else if (msg.toLowerCase(Locale.ENGLISH).contains("dns")) {
                        ecode = -600013;
                    } else if (msg.toLowerCase(Locale.ENGLISH).contains("cancel")) {
                        ecode = -600101;
                    } else {
                        ecode = -600100;
                    }
                }
            } catch (Throwable throwable) {
                Logger2.report(throwable, "original ex:" + t, false, false);
                ecode = -600100;
            }
        }
        return ecode;
    }

    @Override
    public String getMessage() {
        return getErrMsg();
    }

    /**
     * The server's err_msg wins whenever a result is attached, even if it is empty; otherwise this
     * is the superclass message, built from the cause or the response.
     */
    public String getErrMsg() {
        return this.result != null ? this.result.err_msg : super.getMessage();
    }

    /**
     * Returns -1 when no Response is attached, as for failures wrapped from a throwable.
     */
    public int getHttpCode() {
        return this.response != null ? this.response.code() : -1;
    }

    @Override
    public String toString() {
        return "HttpError{"
                + "throwable=" + getCause()
                + ", request=" + request
                + ", response=" + response
                + ", result=" + result
                + '}';
    }
}
