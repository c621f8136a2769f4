package com.dalveren.app.data.store;

/**
 * The drafts' store a React job gets, a new one for each job. No caller reads a member of it yet, so it holds nothing.
 */
public class DraftStore {
}
