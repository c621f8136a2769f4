package com.dalveren.app.data.store.bizchat;

/**
 * The store the biz chat update job is given, a new one for each job. No caller reads a member of it yet, so it holds nothing.
 */
public class BizChatWrapperStore {
}
