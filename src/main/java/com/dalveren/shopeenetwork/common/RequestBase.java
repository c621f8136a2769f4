package com.dalveren.shopeenetwork.common;

/**
 * Empty type; it is the bound for TypedCallback's request parameter.
 */
public class RequestBase {

    /**
     * Where the next TCP connection goes: the server's name, host and port, and the socket when the
     * connector opened one itself (an SSL socket); with no socket the connection opens a plain one.
     */
    public static class Builder {
        public int port;
        private String serverName = "";
        private String host = "";
        private java.net.Socket socket;

        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder socket(java.net.Socket socket) {
            this.socket = socket;
            return this;
        }

        public String getServerName() {
            return serverName;
        }

        public String getHost() {
            return host;
        }

        public java.net.Socket getSocket() {
            return socket;
        }
    }
}
