/*
 * Holds one response: status, headers, charset, a length given by the caller, and the raw body
 * stream. getBody drains the stream once, decodes it with the charset, caches the text and closes
 * the stream, so after the first getBody the stream from getStream is already closed.
 */
package com.dalveren.spspdt.net.core;

import com.dalveren.spspdt.io.CursorCloser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse2 {
  private final int statusCode;
  private final InputStream stream;
  private final Map<String, List<String>> headers;
  private final String charset;
  /**
   * Stored as given; never compared with the bytes actually read.
   */
  private final int contentLength;
  private String body;

  public HttpResponse2(
      int statusCode,
      InputStream stream,
      Map<String, List<String>> headers,
      String charset,
      int contentLength) {
    this.statusCode = statusCode;
    this.stream = stream;
    this.headers = headers;
    this.charset = charset;
    this.contentLength = contentLength;
  }

  public void close() {
    CursorCloser.closeQuietly(stream);
  }

  public int getContentLength() {
    return contentLength;
  }

  public String getBody() {
    if (body == null) {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int read;
        while ((read = stream.read()) != -1) {
          bytes.write(read);
        }
        // If reading or decoding throws, body stays null and the stream is still closed, so later
        // calls try again on the closed stream.
        body = bytes.toString(charset);
      } catch (Throwable e) {
        e.printStackTrace();
      } finally {
        close();
      }
    }
    return body;
  }

  public InputStream getStream() {
    return stream;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public Map<String, List<String>> getHeaders() {
    return headers;
  }
}
