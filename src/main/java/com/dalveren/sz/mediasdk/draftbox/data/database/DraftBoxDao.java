/*
 * Declares the storage operations for draft records: inserting a draft, paged and filtered
 * queries, counts, deletes by id or by owner fields, and an update of a draft's stored details.
 * Paged queries take a page size and an offset, and several lookups filter by user, business, job
 * and draft type together.
 */
package com.dalveren.sz.mediasdk.draftbox.data.database;

import java.util.List;

public interface DraftBoxDao {

    void addDraft(SSZMediaDraft draft);

    /**
     * 根据user——id查找
     */
    List<SSZMediaDraft> queryDraftsByUserId(String userId, int size, int offset);

    /**
     * 根据business——userId——draftType查找
     */
    List<SSZMediaDraft> queryDraftsByBusinessIdAndUserId(String businessId, String userId, String jobId, int draftType);

    List<SSZMediaDraft> queryDraftsById(List<String> draftIds);

    /**
     * @param size   分页
     * @param offset 游标
     */
    List<SSZMediaDraft> queryDrafts(int size, int offset);

    /**
     * Overload that takes no paging or filter arguments.
     */
    List<SSZMediaDraft> queryDrafts();

    /**
     * @param size   分页
     * @param offset 游标
     */
    List<SSZMediaDraft> queryDrafts(String userId, String businessId, int size, int offset);

    /**
     * 查询业务草稿箱总数
     *
     * @param businessId
     */
    int queryDraftsCount(String userId, String businessId);

    /**
     * 查询草稿箱总数
     *
     * @param businessId
     */
    int queryDraftsCount(String userId, String businessId, String jobId, int draftType);

    /**
     * 根据业务ID获取草稿
     *
     * @param businessId
     */
    List<SSZMediaDraft> queryDraftsByBusinessId(String businessId, int size, int offset);


    /**
     * 根据类型获取草稿
     *
     * @param draftType
     */
    List<SSZMediaDraft> queryDraftsByDraftType(String userId, String businessId, String jobId, int draftType);

    /**
     * 根据 draft_id 删除草稿
     *
     * @param draftIds
     */
    int deleteDraftsById(List<String> draftIds);

    /**
     * Takes three separate lists of user, business and job ids.
     */
    int deleteDrafts(List<String> userIds, List<String> businessIds, List<String> jobIds);

    int deleteDraftsByTypes(String userId, String businessId, String jobId, int draftType);

    /**
     * 更新草稿箱最新时间
     *
     * @param modelName
     * @param selectIndex
     */
    int updateDraft(String userId, String businessId, String jobId, int selectIndex, String draftDirectory,
                    String modelName, String videoId, String coverName, long lastUpdateTime, int modelType);
}
