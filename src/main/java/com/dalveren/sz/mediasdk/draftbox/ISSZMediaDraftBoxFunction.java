package com.dalveren.sz.mediasdk.draftbox;

import android.app.Activity;

import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;

import java.util.List;

/**
 * Draft box operations scoped by user and business id. Every method except releaseJob reports its
 * outcome through an ISSZMediaDraftBoxFunCallback rather than a return value, so callers must not
 * treat the work as finished when the call returns. The retake methods act on the several drafts
 * kept for one job.
 */
public interface ISSZMediaDraftBoxFunction {

    /**
     * 获取草稿箱数量
     * @param userId
     * @param businessId
     * @param callback
     */
    void getDraftBoxCount(String userId, String businessId, ISSZMediaDraftBoxFunCallback callback);

    /**
     * 获取草稿箱数据
     * @param userId
     * @param businessId
     * @param pageSize
     * @param pageNo
     * @param callback
     */
    void getDraftBoxDatas(String userId, String businessId, int pageSize, int pageNo, ISSZMediaDraftBoxFunCallback callback);

    /**
     * 打开草稿箱二级界面
     * @param context
     * @param businessId
     * @param callback
     */
    void openDraftBoxEditPage(Activity context, String businessId, ISSZMediaDraftBoxFunCallback callback);

    /**
     * 保存草稿
     * @param draftBoxModel
     * @param callback
     */
    void saveDraftBoxData(SSZMediaDraftBoxModel draftBoxModel, ISSZMediaDraftBoxFunCallback callback);

    /**
     * 删除草稿
     * @param callback
     */
    void removeDraftBoxData(List<String> modelIds, ISSZMediaDraftBoxFunCallback callback);

    /**
     * 释放job资源
     * @param jobId
     */
    void releaseJob(String jobId);

    /**
     * retake多个草稿保存
     * @param businessId
     * @param callback
     */
    void asyncSaveRetakeDraftModel(String userId, String jobId, String businessId, ISSZMediaDraftBoxFunCallback callback);

    /**
     * retake多个草稿删除
     * @param businessId
     * @param callback
     */
    void asyncRemoveRetakeDraftModel(String userId, String jobId, String businessId, ISSZMediaDraftBoxFunCallback callback);

    /**
     * retake多个草稿是否存在
     * @param businessId
     * @param callback
     */
    void isRetakeModelExist(String userId, String jobId, String businessId, ISSZMediaDraftBoxFunCallback callback);
}
