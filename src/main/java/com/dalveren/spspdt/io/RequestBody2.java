/*
 * Base for request bodies written to a DataOutputStream. It holds the request params, the charset
 * and the stream, which setOutputStream must supply before writeTo or writeBody runs. Subclasses
 * decide the wire format and provide a text form through getText.
 */
package com.dalveren.spspdt.io;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.request.RequestParams;
import com.dalveren.spspdt.http.connection.ProgressListener2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class RequestBody2 {

    public static final String nullDefault = null;
    public static final String guardedContentType = StringGuard.decrypt("0C2002610C5F225D000161073B1B40625E0A1B", "oOoOo0O0o");
    public static final String guardedSeparator = StringGuard.decrypt("1D42", "0o0oOO0OO");

    public DataOutputStream stream;
    public String charset;

    public RequestParams params;

    public RequestBody2( RequestParams params,  final String charset) {
        // nullDefault is null, so this replaces a null charset with the guarded default name.
        this.charset = (charset == nullDefault) ? StringGuard.decrypt("651B764257", "0O0ooOOOo") : charset;
        this.params = params;
    }

    public abstract void writeTo(ProgressListener2 listener) throws IOException;

    public abstract void writeBody() throws IOException;

    public abstract  String getText();

    /**
     * Writes a closing marker, then flushes and closes the stream, so nothing more can be written
     * to it afterwards.
     */
    public void finish() throws IOException {
        stream.writeBytes(StringGuard.decrypt("4245421D53205D1E0C2022025F5E6158441B3F62015544621D3D65", "OOo00O00o"));
        stream.flush();
        stream.close();
    }

    /**
     * Uses its own guarded encoding name rather than this.charset, and returns null if that name
     * is unsupported.
     */
    public  String urlEncode( final String url) {
        try {
            return URLEncoder.encode(url, StringGuard.decrypt("651B091D57", "0OO0o000O"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setOutputStream( DataOutputStream stream) {
        this.stream = stream;
    }
}
