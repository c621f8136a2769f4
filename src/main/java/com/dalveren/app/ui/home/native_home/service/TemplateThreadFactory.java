/*
 * Names every thread it creates "TemplateFileService", so the template executor's worker can be
 * found in thread dumps and logs.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.util.concurrent.ThreadFactory;

public final class TemplateThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("TemplateFileService");
        return thread;
    }
}
