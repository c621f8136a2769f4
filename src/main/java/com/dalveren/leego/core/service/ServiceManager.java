package com.dalveren.leego.core.service;

/** Hands out the engine's services (bus, timer, VafContext, ...) by their class. */
public interface ServiceManager {

    <S> void register(Class<S> type, S service);

    <S> S getService(Class<S> type);
}
