/*
 * Bean with one optional integer code; the no-arg constructor leaves it null.
 */
package com.dalveren.plugins.accountfacade.data.param;

import com.dalveren.plugins.accountfacade.utils.BaseJsonBean;

public final class CodeParam extends BaseJsonBean {
    public final Integer code;

    public CodeParam() {
        this(null);
    }

    public CodeParam(Integer code) {
        this.code = code;
    }
}
