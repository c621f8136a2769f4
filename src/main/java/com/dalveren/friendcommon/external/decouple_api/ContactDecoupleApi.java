/*
 * Declares contact operations offered across module boundaries: clearing stored contacts, deleting
 * them by user id, reading one contact or a list through request objects, migrating data to
 * encrypted form, and adding a contact. Adding takes two calls: addContact starts the flow from an
 * Activity with a ContactAddListener, and the host activity must forward its onActivityResult
 * arguments to onAddContactResult so the result is handled.
 */
package com.dalveren.friendcommon.external.decouple_api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.friendcommon.bridge.bean.AddContactRequest;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest;
import com.dalveren.friends.phonecontact.service.bean.GetContactRequest;
import com.dalveren.sdk.modules.app.contact.ContactAddListener;

import java.util.List;

public interface ContactDecoupleApi {
    /**
     * 清理联系人数据
     */
    void clearContacts();
    /**
     * 点击chat联系人列表的逻辑
     *
     */
    void clickOfChatContactList();
    /**
     * 删除联系人
     *
     * @param userIds userId 列表
     */
    void deleteContacts(List<Long> userIds);

    /**
     * 联系人数据迁移
     */
    void doEncryptedMigration();

    /**
     * 获取联系人
     * @return 联系人
     */
    Contact getContact(GetContactRequest getContactRequest);

    /**
     * 获取联系人列表
     *
     * @return 联系人
     */
    List<Contact> getContactList(GetContactListRequest getContactListRequest);

    /**
     * 获取联系人并强制更新关系
     */
    void getContactProcessWithForceUpdateRelation();

    /**
     * Returns a ShopeeContactStore2 obtained for the given Context.
     */
    ShopeeContactStore2 getShopeeContactStore(Context context);

    /**
     * 是否开启了自动加联系人好友的开关
     */
    boolean isAutoAddContactFriendEnabled();

    /**
     * 添加联系人的结果
     * 需要onActivityResult 回调此方法
     */
    void onAddContactResult(int request, int resultCode, Intent data);
    /**
     * 添加联系人
     *
     */
    void addContact(Activity activity, AddContactRequest addContactRequest, ContactAddListener listener);
}
