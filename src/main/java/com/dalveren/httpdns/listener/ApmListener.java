package com.dalveren.httpdns.listener;

/**
 * Set on the configuration to have resolve refusals reported to APM as event 9014.
 */
public interface ApmListener {
}
