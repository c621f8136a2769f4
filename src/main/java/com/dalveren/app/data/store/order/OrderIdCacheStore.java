/*
 * Caches lists of order ids as JSON arrays in a SharedPreferences file per user. The file name
 * carries the current user id, or -1 when none is set. Each method reads the list under its key,
 * parses it with Gson, changes it, then serializes it and writes it back with apply(). Separate
 * reads and writes of the same key are not synchronized.
 */
package com.dalveren.app.data.store.order;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SharedPrefStore;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.OrderTypeConstants;
import com.dalveren.app.web.WebRegister;

import java.lang.reflect.Type;
import java.util.List;

public class OrderIdCacheStore extends SharedPrefStore {

    public OrderIdCacheStore() {
        super(ShopeeApplication.instance.getSharedPreferences(
                "order_id_list_" + UserDataStore.getInstance().userId().get(-1L), Context.MODE_PRIVATE));
    }

    /**
     * Adds the id at the front only when it is absent. For example, [5, 7] with 9 becomes [9, 5,
     * 7], while adding 5 leaves the list as it was. The list is written back in both cases.
     */
    public void prependOrderId(OrderKey key, long orderId) {
        SharedPreferences pref = mPref;
        String listKey = key.getKey();
        String listJson = pref.getString(listKey, "[]");
        List<Long> idList = parseIdList(listJson);
        if (!idList.contains(orderId)) {
            idList.add(0, orderId);
        }

        String cacheJson = serializeIdList(idList);
        pref.edit().putString(listKey, cacheJson).apply();
    }

    /**
     * Appends to the list under "s_" plus the user id without removing duplicates. For example,
     * [1, 2] plus [2, 3] gives [1, 2, 2, 3]. An empty input returns without writing.
     */
    public void addSellerOrderIds(long userId, List<Long> orderIdList) {
        if (orderIdList.isEmpty()) {
            return;
        }

        SharedPreferences pref = mPref;
        String listKey = "s_" + userId;
        String listJson = pref.getString(listKey, "[]");
        List<Long> idList = parseIdList(listJson);
        idList.addAll(orderIdList);

        String cacheJson = serializeIdList(idList);
        pref.edit().putString(listKey, cacheJson).apply();
    }

    /**
     * Works the same way as the seller variant, but under the "u_" plus user id key.
     */
    public void addUserOrderIds(long userId, List<Long> orderIdList) {
        if (orderIdList.isEmpty()) {
            return;
        }

        SharedPreferences pref = mPref;
        String listKey = "u_" + userId;
        String listJson = pref.getString(listKey, "[]");
        List<Long> idList = parseIdList(listJson);
        idList.addAll(orderIdList);

        String cacheJson = serializeIdList(idList);
        pref.edit().putString(listKey, cacheJson).apply();
    }

    /**
     * The TypeToken keeps the element type, so Gson parses the numbers as Long values instead of
     * Double values.
     */
    public final List<Long> parseIdList(String cacheJson) {
        Type type = new TypeToken<List<Long>>() {
        }.getType();
        return (List<Long>) WebRegister.GSON.fromJson(cacheJson, type);
    }

    public final String serializeIdList(List<Long> idList) {
        Type type = new TypeToken<List<Long>>() {
        }.getType();
        return WebRegister.GSON.toJson(idList, type);
    }

    /**
     * Goes through every order type and removes the id from the list that OrderKey builds for that
     * type and for the isWebPage flag.
     */
    public void removeOrderId(boolean isWebPage, long orderId) {
        for (int status : OrderTypeConstants.ALL_TYPES) {
            OrderKey orderKey = new OrderKey(isWebPage, status);
            SharedPreferences pref = mPref;
            String listKey = orderKey.getKey();
            String listJson = pref.getString(listKey, "[]");
            List<Long> idList = parseIdList(listJson);

            if (idList.size() > 0) {
                // Boxing picks remove(Object) rather than remove(int index). Only the first
                // occurrence is removed.
                idList.remove(Long.valueOf(orderId));
                listJson = serializeIdList(idList);
                pref.edit().putString(listKey, listJson).apply();
            }

        }
    }

}
