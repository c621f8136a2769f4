package com.dalveren.app.util.jobs;

/**
 * A job waiting on a request's answer, kept in RequestManager.jobs under the request id. The tree
 * names no work of its own; callbacks that answer a request are Job2.
 */
public interface Job {
}
