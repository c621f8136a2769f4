package com.dalveren.app.appuser;

/**
 * Members injection into objects made outside the user graph (jobs, counters, workers). AppUserComponentImpl implements them;
 * UserComponent joins them with the app graph.
 */
public interface UserInjectorComponent {
  void inject(com.dalveren.app.util.file.uploaders.VideoFileUploadTask videoFileUploadTask);
  void injectSubAccountSyncJob(com.dalveren.app.ui.subaccount.jobs.SubAccountSyncJob job);
  void injectUploader2(com.dalveren.app.util.file.uploaders.ImageFileUploadTask uploader);
  void injectJobs(com.dalveren.app.util.jobs.SendBizChatRetryJob job);
  void injectChatUpdateCheckCleanJob(com.dalveren.app.util.jobs.ChatUpdateCheckCleanJob injectInstance);
  void injectBizChatUpdateJob(com.dalveren.app.util.jobs.BizChatUpdateJob injectInstance);
}
