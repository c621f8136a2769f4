package com.dalveren.app.util.device.memory;

/**
 * Deletes the RAM usage journal without reporting it (a session that is not sampled).
 */
public final class JournalDeleteTask implements Runnable {
    public static final JournalDeleteTask INSTANCE = new JournalDeleteTask();

    private JournalDeleteTask() {
    }

    @Override
    public void run() {
        synchronized (JournalFiles.INSTANCE) {
            JournalFiles.INSTANCE.getJournalFile().delete();
        }
    }
}
