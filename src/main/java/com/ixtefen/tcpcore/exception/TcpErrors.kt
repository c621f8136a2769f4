package com.ixtefen.tcpcore.exception

/** Other names the callers give to [ErrorCode]. */
typealias TcpError = ErrorCode

typealias TcpErrorCode = ErrorCode
