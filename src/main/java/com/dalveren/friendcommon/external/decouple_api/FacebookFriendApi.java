package com.dalveren.friendcommon.external.decouple_api;

import java.util.List;

/**
 * Facebook friend operations that other modules call through this interface.
 */
public interface FacebookFriendApi {
    /**
     * 删除fb token 和 联系人
     *
     * @param userIds userId 列表
     */
    void deleteFBContacts(List<Long> userIds);


    /**
     * 是否开启了自动加Facebook好友的开关
     */
    boolean isAutoAddFbFriendEnabled();

    /**
     * 获取红点数量
     */
    int getRedBadgeAmount(boolean force);
}
