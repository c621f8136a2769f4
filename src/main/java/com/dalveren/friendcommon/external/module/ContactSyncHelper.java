/*
 * Declares helpers for syncing contacts as per-account records: saving, removing and checking
 * synced accounts, toggling each account's enable flag, and reading an account's label. It also
 * looks up a contact name by phone, checks contact permission and lists the user ids found among
 * contacts.
 */
package com.dalveren.friendcommon.external.module;

import android.content.Context;

import com.dalveren.sdk.modules.app.contact.ContactPreference;

import java.util.ArrayList;
import java.util.List;

public interface ContactSyncHelper {
    ContactPreference getContactPref();

    /**
     * Takes the phone book, Facebook, invitation and phone-book Shopee contact lists, plus the
     * current username, the Facebook auto-add flag and a source code, and returns account strings.
     */
    List<String> buildContactAccountList(ArrayList<ContactMeta> phoneBookContacts,
                                         List<ContactMeta> fbContacts,
                                         List<ContactMeta> invitationContacts,
                                         List<ContactMeta> phoneBookShopeeContacts,
                                         String myUsername,
                                         boolean autoAddFBFriendEnable,
                                         int source);

    boolean isAutoAddEnabled();

    /**
     * 获取账号的标签
     */
    String getAccountLabel(String accountFromSyncPref);

    /**
     * 判断账号是否开启了同步
     */
    boolean isAccountEnabled(String account);

    /**
     * 设置账号的开关
     */
    void setAccountFlag(String account, boolean enable);

    /**
     * 判断账号是否已同步
     */
    boolean isSyncedAccount(String account);

    String getContactName(Context context, String phone);

    /**
     * 保存账号信息
     */
    void saveAccount(String account, String displayName);

    void clearContactCache();

    /**
     * 移除账号信息
     */
    void removeAccount(String account);

    /**
     * 返回当前是否具有联系人权限
     *
     * @return boolean
     */
    boolean isContactPermissionGranted();

    List<Long> getUserIdsFromContacts();
}
