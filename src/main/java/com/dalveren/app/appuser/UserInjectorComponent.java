package com.dalveren.app.appuser;

/**
 * Members injection into objects made outside the user graph (jobs, counters, workers). AppUserComponentImpl implements them;
 * UserComponent joins them with the app graph.
 */
public interface UserInjectorComponent {
  void injectSubAccountSyncJob(com.dalveren.app.ui.subaccount.jobs.SubAccountSyncJob job);
  void injectChatUpdateCheckCleanJob(com.dalveren.app.util.jobs.ChatUpdateCheckCleanJob injectInstance);
  void injectBizChatUpdateJob(com.dalveren.app.util.jobs.BizChatUpdateJob injectInstance);
}
