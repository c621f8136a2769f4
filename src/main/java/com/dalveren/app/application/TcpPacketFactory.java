/*
 * Singleton function that wraps a TCP input stream in a PacketReader wired with the processor
 * lookup, the business account id, the app type and exception logging; ApplicationComponent passes
 * it when building both network clients.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.tcp.manager.ExceptionLogFunction;
import com.dalveren.app.network.tcp.manager.ProcessorLookupFunction;
import com.dalveren.app.util.client.ClientApiFactory;
import com.dalveren.arch.network.tcp.packet.PacketReader;
import com.dalveren.protocol.action.AppType;

import java.io.InputStream;

import kotlin.jvm.functions.Function1;

public final class TcpPacketFactory implements Function1<InputStream, PacketReader> {

  public static final TcpPacketFactory instance = new TcpPacketFactory();

  @Override
  public final PacketReader invoke(InputStream inputStream) {
    // The business id is read on each invoke, so a reader created later picks up a changed value.
    return new PacketReader(
        inputStream,
        ProcessorLookupFunction.INSTANCE,
        ClientApiFactory.BusinessAccountInfo.INSTANCE.getTobBusinessId(),
        AppType.APP_TYPE_SHOPEE,
        true,
        ExceptionLogFunction.INSTANCE
    );
  }
}
