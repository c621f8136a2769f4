package com.renvemex.network.file.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the upload and download clients that have a transfer under way.
 */
public class FileScheduler {

    private static final FileScheduler INSTANCE = new FileScheduler();

    public final List<Object> activeClients = new CopyOnWriteArrayList<>();

    public static FileScheduler getInstance() {
        return INSTANCE;
    }
}
