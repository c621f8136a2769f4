/*
 * Sends one string as the whole body, encoded with charset; it takes no params, reports no
 * progress and neither closes nor finishes the stream.
 */
package com.dalveren.spspdt.io;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.http.connection.ProgressListener2;

import java.io.IOException;

public class StringBody extends RequestBody2 {

    private String content;

    public StringBody(String content) {
        super(null, StringGuard.decrypt("1A1B764208", "OO0o0OoO0"));
        this.content = content;
    }

    public StringBody(String content,String charset) {
        super(null, charset);
        this.content = content;
    }

    @Override
    public void writeTo(ProgressListener2 listener) throws IOException {
        writeBody();
    }

    @Override
    public void writeBody() throws IOException {
        // A null content writes zero bytes, while getText still returns null.
        if (content != null) stream.write(content.getBytes(charset));
    }

    @Override
    public String getText() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
