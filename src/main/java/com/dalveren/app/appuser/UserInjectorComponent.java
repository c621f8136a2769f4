package com.dalveren.app.appuser;

/**
 * Members injection into objects made outside the user graph (jobs, counters, workers). AppUserComponentImpl implements them;
 * UserComponent joins them with the app graph.
 */
public interface UserInjectorComponent {
  void injectSubAccountSyncJob(com.dalveren.app.ui.subaccount.jobs.SubAccountSyncJob job);
  void injectChatUpdateCheckCleanJob(com.dalveren.app.util.jobs.ChatUpdateCheckCleanJob injectInstance);
  void injectBizChatUpdateJob(com.dalveren.app.util.jobs.BizChatUpdateJob injectInstance);
  void injectVideoFileUploadTask(com.dalveren.app.util.file.uploaders.VideoFileUploadTask task);
  void injectImageFileUploadTask(com.dalveren.app.util.file.uploaders.ImageFileUploadTask task);

  /** The video upload task injects itself with inject(this): the same injection under its call form. */
  default void inject(com.dalveren.app.util.file.uploaders.VideoFileUploadTask task) {
    injectVideoFileUploadTask(task);
  }
}
