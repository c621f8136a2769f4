/*
 * Runs as a job that asks the client to refresh its configuration; an Exception thrown by the
 * refresh is caught and does not leave run.
 */
package com.dalveren.abt;

import com.dalveren.abt.internal.Job;

public final class AbtStarter implements Job {
    public final AbtClient service;

    public AbtStarter(AbtClient service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.refreshConfig();
        } catch (Exception e) {
            String.valueOf(e.getMessage());
        }
    }
}
