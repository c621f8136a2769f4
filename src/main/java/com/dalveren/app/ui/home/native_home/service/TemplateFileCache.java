/*
 * Shared static state for template file work. It holds a thread-safe string-to-string map and one
 * single-thread scheduled executor built with TemplateThreadFactory, so tasks on that executor run
 * one at a time in submission order.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class TemplateFileCache {
    public static final TemplateFileCache instance = new TemplateFileCache();
    public static final ConcurrentHashMap<String, String> addressCache = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new TemplateThreadFactory());
}
