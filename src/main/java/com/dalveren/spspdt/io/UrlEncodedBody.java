/*
 * Sends the fields as one encoded line: each URL-encoded key and value joined by one guarded
 * separator and followed by another. The last character is trimmed, and writeBody sends the same
 * text that getText returns.
 */
package com.dalveren.spspdt.io;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.request.RequestParams;
import com.dalveren.spspdt.http.connection.ProgressListener2;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class UrlEncodedBody extends RequestBody2 {

    public UrlEncodedBody( RequestParams params,  final String charset) {
        super(params, charset);
    }

    /**
     * Both key and value go through urlEncode, unlike the multipart getText, which keeps the raw
     * key.
     */
    private void appendParams( StringBuffer buffer) {
        Set<RequestParams.ParamKey> keys = params.getFields().keySet();
        IdentityHashMap<RequestParams.ParamKey, String> fields = params.getFields();
        for (RequestParams.ParamKey key : keys) {
            String k = urlEncode(key.getValue());
            String val = urlEncode(fields.get(key));
            buffer.append(k).append(StringGuard.decrypt("52", "oOooOOo00")).append(val).append(StringGuard.decrypt("16", "0O0ooO0OO"));
        }
    }

    @Override
    public void writeTo(ProgressListener2 listener) throws IOException {
        writeBody();
    }

    @Override
    public void writeBody() throws IOException {
        // With null params, null fields or no fields, nothing is written, which also avoids
        // trimming an empty buffer.
        if (params == null || params.getFields() == null || params.getFields().size() <= 0) return;
        StringBuffer buffer = new StringBuffer();
        appendParams(buffer);
        // Drops the last character of the separator appended after the final field, then encodes
        // the remaining text with charset.
        stream.write(buffer.substring(0, buffer.length() - 1).getBytes(charset));
    }

    @Override
    public String getText() {
        // Returns an empty string in the same cases where writeBody writes nothing.
        if (params == null || params.getFields() == null || params.getFields().size() == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        appendParams(buffer);
        return buffer.substring(0, buffer.length() - 1);
    }
}
