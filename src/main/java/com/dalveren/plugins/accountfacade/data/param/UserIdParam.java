/*
 * Bean with one optional user id; the no-arg constructor leaves it null.
 */
package com.dalveren.plugins.accountfacade.data.param;

import com.dalveren.plugins.accountfacade.utils.BaseJsonBean;

public final class UserIdParam extends BaseJsonBean {
    public final Integer userId;

    public UserIdParam() {
        this(null);
    }

    public UserIdParam(Integer userId) {
        this.userId = userId;
    }
}
