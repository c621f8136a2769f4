/*
 * Describes one HTTP request, assembled through Builder. The builder starts from defaults: GET, a
 * decoded user agent, a Backoff retry policy and a 13000 timeout. Its setters reject null, except
 * retryPolicy. build derives a body from params when none was set, then the constructor copies
 * every field through the static accessors and turns the Backoff into HttpParams. Only url and
 * cancelled can change after construction.
 */
package com.dalveren.spspdt.net.request;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.http.impl.ConnectionBase;
import com.dalveren.spspdt.io.MultipartBody2;
import com.dalveren.spspdt.io.RequestBody2;
import com.dalveren.spspdt.io.UrlEncodedBody;

public final class HttpRequest {
  private final ConnectionBase.HttpMethod2 method;
  private final String host;
  private final int port;
  private final String userAgent;
  private final int timeout;
  private final RequestBody2 body;
  private HttpParams retryPolicy;
  private final RequestParams params;
  private String url;
  private boolean cancelled;

  private HttpRequest(Builder builder) {
    url = Builder.getUrl(builder);
    // Left null when the builder's policy was set to null; otherwise a new HttpParams is built for
    // each request.
    if (Builder.getRetryPolicy(builder) != null) {
      retryPolicy = Builder.getRetryPolicy(builder).build();
    }
    method = Builder.getMethod(builder);
    params = Builder.getParams(builder);
    body = Builder.getBody(builder);
    userAgent = Builder.getUserAgent(builder);
    timeout = Builder.getTimeout(builder);
    host = Builder.getHost(builder);
    port = Builder.getPort(builder);
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public RequestBody2 getBody() {
    return body;
  }

  public int getPort() {
    return port;
  }

  public RequestParams getParams() {
    return params;
  }

  public int getTimeout() {
    return timeout;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Plain field with no synchronization; it is set here and read back through isCancelled.
   */
  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public String getHost() {
    return host;
  }

  public ConnectionBase.HttpMethod2 getMethod() {
    return method;
  }

  public HttpParams getRetryPolicy() {
    return retryPolicy;
  }

  public static final class Builder {
    private ConnectionBase.HttpMethod2 method = ConnectionBase.HttpMethod2.GET;
    private RequestBody2 body;
    private String url;
    private String userAgent = StringGuard.decrypt("3A3B296277", "oooOO00o0");
    private HttpParams.Backoff retryPolicy = new HttpParams.Backoff();
    private int timeout = 13000;
    private String host;
    private int port;
    private RequestParams params;

    /**
     * Static accessors used by the HttpRequest constructor to read the builder's private fields.
     */
    public static ConnectionBase.HttpMethod2 getMethod(Builder builder) {
      return builder.method;
    }

    public static String getUserAgent(Builder builder) {
      return builder.userAgent;
    }

    public static HttpParams.Backoff getRetryPolicy(Builder builder) {
      return builder.retryPolicy;
    }

    public static String getHost(Builder builder) {
      return builder.host;
    }

    public static int getTimeout(Builder builder) {
      return builder.timeout;
    }

    public static RequestBody2 getBody(Builder builder) {
      return builder.body;
    }

    public static String getUrl(Builder builder) {
      return builder.url;
    }

    public static RequestParams getParams(Builder builder) {
      return builder.params;
    }

    public static int getPort(Builder builder) {
      return builder.port;
    }

    /**
     * An explicit body takes priority over params in build.
     */
    public Builder body(RequestBody2 body) {
      if (body == null) {
        throw new NullPointerException(StringGuard.decrypt("2C20211B555E3B102C2E216F015F446F522A6F213A035C", "OOOo00O0O"));
      } else {
        this.body = body;
        return this;
      }
    }

    /**
     * build writes the derived body back into the builder, so building twice reuses the same body
     * object.
     */
    public HttpRequest build() {
      // Multipart is chosen whenever the files map exists, even if it is empty: putFile creates
      // the map before checking that the file exists.
      if (body == null && params != null) {
        body = params.getFiles() != null ? new MultipartBody2(params, userAgent) : new UrlEncodedBody(params, userAgent);
      }
      return new HttpRequest(this);
    }

    public Builder params(RequestParams params) {
      if (params == null) {
        throw new NullPointerException(StringGuard.decrypt("400E3D51021C4F2C0E5E4F215F1B4F0D2A4F5E1A235C", "0oO0oooOo"));
      } else {
        this.params = params;
        return this;
      }
    }

    /**
     * Zero or negative values fall back to the default; for example timeout(-5) leaves 13000.
     */
    public Builder timeout(int timeout) {
      this.timeout = timeout;
      if (timeout <= 0) {
        this.timeout = 13000;
      }
      return this;
    }

    public Builder userAgent(String userAgent) {
      if (userAgent == null) {
        throw new NullPointerException(StringGuard.decrypt("0A5E2C002B2A102C0E011021003B6F522A4F01452303", "o0OoOO0Oo"));
      } else {
        this.userAgent = userAgent;
        return this;
      }
    }

    /**
     * Accepts null, unlike the other setters, which leaves the built request without a retry
     * policy.
     */
    public Builder retryPolicy(HttpParams.Backoff retryPolicy) {
      this.retryPolicy = retryPolicy;
      return this;
    }

    /**
     * The port is not range-checked, and it stays 0 when host is never called.
     */
    public Builder host(String host, int port) {
      if (host == null) {
        throw new NullPointerException(StringGuard.decrypt("272043446F2C51016F212044102D2A10013A2323", "OO00OO0oO"));
      } else {
        this.host = host;
        this.port = port;
        return this;
      }
    }

    public Builder method(ConnectionBase.HttpMethod2 method) {
      if (method == null) {
        throw new NullPointerException(StringGuard.decrypt("022A4458202B102C51016F5E5F3B6F522A10013A5C5C", "oO00OO0O0"));
      } else {
        this.method = method;
        return this;
      }
    }

    public Builder url(String url) {
      if (url == null) {
        throw new NullPointerException(StringGuard.decrypt("02651D5C6F530E5E6F015F1B102D554F5E3A035C", "o0o0O0o0O"));
      } else {
        this.url = url;
        return this;
      }
    }
  }
}
