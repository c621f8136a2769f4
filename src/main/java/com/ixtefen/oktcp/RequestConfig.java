/*
 * Carries one request's packet, timeout and id, and is built from a Builder.
 */
package com.ixtefen.oktcp;

public class RequestConfig {

    public com.ixtefen.tcpcore.Packet request;
    public int timeoutMillis;
    public String requestId;

    private RequestConfig(Builder builder) {
        this.request = builder.request;
        this.timeoutMillis = builder.timeoutMillis;
        this.requestId = builder.requestId;
    }

    public static final class Builder {
        public int timeoutMillis;
        public String requestId;
        public com.ixtefen.tcpcore.Packet request;

        public Builder() {
            // The default of 30000 ms (30 s) is the delay RequestRunner uses to schedule the
            // timeout that fails the request with TIMEOUT.
            this.timeoutMillis = 30000;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
