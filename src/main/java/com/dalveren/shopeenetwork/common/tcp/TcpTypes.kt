package com.dalveren.shopeenetwork.common.tcp

/** Other names the callers give to [TcpError]. */
typealias TcpStatus = TcpError

typealias TcpDisconnectInfo = TcpError

/** Reads the frames of a connection; the name TcpConfig gives to [TcpStreamReader]. */
typealias PacketReader = TcpStreamReader

/** A subscriber to every request and response, as [TcpClient.subscribe] takes it. */
typealias PushInterceptor = TcpInterceptor

/** The raw result of a request as the TCP client gives it back. */
typealias TcpPacketResult = com.ixtefen.oktcp.Result2
