/*
 * Every createSocket overload asks the delegate for a socket and passes it through
 * enableRequiredProtocol before returning it. Cipher suite queries go to the delegate unchanged.
 */
package com.dalveren.spspdt.http.impl;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.DeviceInfoUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory and enables the required protocol on sockets that support it but do not have it enabled.
 */
public class TlsSocketFactory extends SSLSocketFactory  {

	/**
	 * Protocol name searched for in a socket's enabled and supported lists.
	 */
	private static final String requiredProtocol = StringGuard.decrypt("1B0363467E615D","OO00OOo0O");
	/**
	 * When applied, this replaces the socket's whole enabled list instead of adding to it.
	 */
	private static final String[] protocolsToEnable = {StringGuard.decrypt("1B0363195E1E5D","OO0oo0oOo")};

	public final SSLSocketFactory delegate;

	public TlsSocketFactory(SSLSocketFactory delegate) {
		this.delegate = delegate;
	}

	/**
	 * Enables the required protocol if the socket supports it.
	 * @param s the created socket
	 * @return the same socket
	 */
	private Socket enableRequiredProtocol(Socket s) {
		// Sockets that are not SSL sockets are returned untouched.
		if (s instanceof SSLSocket) {
			SSLSocket socket = (SSLSocket)s;
			String[] enabledProtocols = socket.getEnabledProtocols();

			//如果启用的协议已满足需求则直接返回
			if(enabledProtocols!=null && enabledProtocols.length>0){
				// Reached only with a non-empty enabled list. A null or empty list skips this
				// shortcut and goes on to the supported check.
				if(DeviceInfoUtils.toArrayList(enabledProtocols).contains(requiredProtocol)){
					return s;
				}
			}

			String[] supportedProtocols = socket.getSupportedProtocols();
			if(supportedProtocols!=null && supportedProtocols.length>0){
				if(DeviceInfoUtils.toArrayList(supportedProtocols).contains(requiredProtocol)){
					// For example, if enabled is {A} and supported is {A, R}, with R equal to
					// requiredProtocol, only protocolsToEnable stays enabled, so A stays on only
					// if that array holds it.
					socket.setEnabledProtocols(protocolsToEnable);
				}
			}
		}
		// The same socket comes back on every path, changed or not. If the protocol is not
		// supported, nothing is changed.
		return s;
	}
	
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Sockets layered over an existing socket get the same protocol adjustment.
        return enableRequiredProtocol(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableRequiredProtocol(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableRequiredProtocol(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableRequiredProtocol(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableRequiredProtocol(delegate.createSocket(host, port));
    }

}
