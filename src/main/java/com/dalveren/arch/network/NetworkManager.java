/*
 * Declares the network layer: a replaceable OkHttp client with its business config, MessageSink
 * interceptors added one at a time, boolean status checks, release and reset, and a TCP send path.
 */
package com.dalveren.arch.network;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.shopeenetwork.common.MessageSink;
import com.dalveren.shopeenetwork.common.http.BusinessHttpClient;
import com.squareup.wire.Message;

import java.util.List;

import okhttp3.OkHttpClient;

public interface NetworkManager {

  void addInterceptor(MessageSink messageSink);

  BusinessHttpClient getHttpConfig();

  OkHttpClient getHttpClient();

  List<MessageSink> getInterceptors();

  boolean isCompressionEnabled();

  boolean isNetworkAvailable();

  boolean isReady();

  boolean isSecure();

  void release();

  void reset();

  void setHttpClient(OkHttpClient okHttpClient);

  /**
   * Takes a context, a TCP frame, a command, a request id and a Wire message, and returns a
   * boolean.
   */
  boolean trySend(
      ComponentContext componentContext,
      TcpFrame tcpFrame,
      String command,
      String requestId,
      Message message);
}
