package com.dalveren.app.data.store.jobdispatcher;

/**
 * The React job's config store of the user component. No caller reads a member of it, and the
 * app has no React worker for it to schedule, so it holds nothing.
 */
public class ReactJobConfigStore {
}
