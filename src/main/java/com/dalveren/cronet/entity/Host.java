package com.dalveren.cronet.entity;

/**
 * Ports default to 0 when the single-argument constructor is used.
 */
public class Host {
    public String host;
    public int quicPort = 0;
    public int quicAlternatePort = 0;

    public Host(String host) {
        this.host = host;
    }

    /**
     * Both ports are stored as given, with no range check.
     */
    public Host(String host, int quicPort, int quicAlternatePort){
        this.host = host;
        this.quicPort = quicPort;
        this.quicAlternatePort = quicAlternatePort;
    }

    @Override
    public String toString() {
        return "Host{" +
                "host='" + host + '\'' +
                ", quicPort=" + quicPort +
                ", quicAlternatePort=" + quicAlternatePort +
                '}';
    }
}
