/*
 * Looks up a user's info by id and returns a StoreResult that pairs a nullable Integer code with
 * ShopInfo data.
 */
package com.dalveren.plugins.accountfacade.store;

import com.dalveren.plugins.accountfacade.data.model.ShopInfo;

public interface AccountStore {

    final class StoreResult<T> {
        public final Integer code;
        public final T data;

        public StoreResult(Integer code, Throwable error, T data) {
            this.code = code;
            this.data = data;
        }
    }

    StoreResult<ShopInfo> getUserInfo(long userId);
}
