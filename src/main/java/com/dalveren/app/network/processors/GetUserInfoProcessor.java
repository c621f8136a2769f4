/*
 * Handles the server's reply to a user-list request: it parses the reply, gets shared stores and
 * the logged-in account from the application component, and turns the accounts into database rows,
 * view data and bus events. A nonzero error code sends only the two error events. Otherwise the
 * pending request picks one of two paths. The shop-info path reads just the first account and may
 * update the logged-in account's mall and seller flags. The batch path fills user records and
 * briefs, refreshes the logged-in account when it appears, saves everything and posts load and
 * success events.
 */
package com.dalveren.app.network.processors;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.dao.SaveUsersTask;
import com.dalveren.app.database.orm.dao.UserInfoDao;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.accountfacade.network.response.BooleanResponse;
import com.dalveren.protocol.action.Account;
import com.dalveren.protocol.action.ResponseUserList;
import com.dalveren.protocol.shop.AccountExtInfo;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBus.BusType;
import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetUserInfoProcessor extends ProcessorBase {

    public GetUserInfoProcessor() {

    }

    @Override
    public int getCommandId() {
        return 63;
    }

    /**
     * Holds the stores, the buses and the logged-in account, handed out by the application
     * component; processMessage and onError each fetch it on every call rather than keeping it in
     * a field.
     */
    public static class UserInfoDependencies {

        public UserShopInfoStore userInfoStore;
        public UserBriefStore userBriefStore;
        public final DataStore accountStore;
        public com.dalveren.app.util.EventBus eventBus;
        public UserInfo userInfo;
        public final UserLoginStore userCache;
        public SettingConfigStore settingConfigStore;

        public UserInfoDependencies(UserInfo userInfo, com.dalveren.app.util.EventBus eventBus, UserShopInfoStore userInfoStore, UserBriefStore userBriefStore, DataStore accountStore, UserLoginStore userCache, SettingConfigStore settingConfigStore) {
            this.userInfo = userInfo;
            this.eventBus = eventBus;
            this.userInfoStore = userInfoStore;
            this.userBriefStore = userBriefStore;
            this.accountStore = accountStore;
            this.userCache = userCache;
            this.settingConfigStore = settingConfigStore;
        }

        // Error handlers
        public final void postError(int errorCode, String requestId) {
            // Each failure is posted twice: once under the older topic with just the code, and
            // once as an AccountErrorEvent that carries the request id so account listeners can
            // match it to their call.
            EventBus.post("GET_USER_INFO_ERROR", new BusEvent(Integer.valueOf(errorCode)), BusType.NETWORK_BUS);
            EventBus.post("ACCOUNT_EVENT_GET_USER_INFO_FAILURE", new BusEvent(new AccountErrorEvent(requestId, errorCode, null)), BusType.NETWORK_BUS);
        }
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseUserList responseUserList = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseUserList.class);
        // Marks the request done as soon as the id is known, so it is closed on the error path as
        // well as on success.
        onRequestDone(responseUserList.requestid);

        UserInfoDependencies d = ShopeeApplication.get().appComponent.getUserInfoDependencies();

        boolean apiFailed = false;

        // API fail
        if (responseUserList.errcode != 0) {
            // The error path ends here: no store is touched, and the pending entry is not taken
            // out of RequestManager.
            d.postError(responseUserList.errcode, responseUserList.requestid);
            apiFailed = true;
        }

        if (!apiFailed) {
            Object pending = RequestManager.getInstance().removeRequest(responseUserList.requestid);
            // A pending entry of another type, or no entry, leaves request null, which sends the
            // reply down the batch path below.
            GetUserInfoRequest request = pending instanceof GetUserInfoRequest ? (GetUserInfoRequest) pending : null;
            boolean isGetShopInfo = false;
            // Shop-info mode needs a request with a real user id and a name. For example, userId
            // 42 with name "x" takes the shop path, while userId -1 takes the batch path.
            if (request != null && request.userId != -1 && request.name != null) {
                isGetShopInfo = true;
            }

            // request done
            if (isGetShopInfo) {
                // On the shop path an empty user list posts nothing at all, so shop listeners get
                // neither a success nor a failure event.
                if (!AppUtils.isListEmpty(responseUserList.user)) {
                    // shop info
                    DBShopInfo shopInfo = new DBShopInfo();
                    // Only the first account is read; this path ignores any further accounts in
                    // the reply.
                    Account responseUser = responseUserList.user.get(0);
                    DBUserInfo responseUserInfo = new DBUserInfo();
                    AppKitTools.fillUserInfo(responseUser, responseUserInfo);
                    d.userInfoStore.saveUserInfo(responseUserInfo);

                    UserData userInfo = new UserData();
                    AppKitTools.fillUserDataWithContact(responseUserInfo, FriendsManager.instance.getContact2(responseUserInfo.getUserId()), userInfo);

                    ShopDetail shopDetail = new ShopDetail();
                    // shopInfo is a fresh empty row, so the shop detail comes from the user record
                    // and the setting config alone.
                    AppKitTools.fillShopDetail(shopInfo, responseUserInfo, shopDetail, d.settingConfigStore);

                    // Update logged in account seller status
                    if (request.userIds.get(0) == d.userInfo.getUserId()) {
                        d.userInfo.setMall(shopDetail.isMall());
                        d.userInfo.setSeller(shopDetail.isSeller());

                        d.accountStore.userStore.save(d.userInfo);
                    }

                    EventBus.post("USER_INFO_UPDATED", new BusEvent(userInfo), BusType.NETWORK_BUS);
                    EventBus.post("SHOP_INFO_FETCHED", new BusEvent(shopDetail), BusType.NETWORK_BUS);
                    // The last two events carry the request's name rather than the fetched shop
                    // detail.
                    EventBus.post("SHOP_EDIT_INFO_FETCHED", new BusEvent(request.name), BusType.NETWORK_BUS);
                    EventBus.post("ACCOUNT_EVENT_GET_SHOP_INFO_SUCCESS", new BusEvent(request.name), BusType.NETWORK_BUS);
                }
            } else {
                List<UserData> result = new ArrayList<>();
                if (!AppUtils.isListEmpty(responseUserList.user)) {
                    // Batching user info.
                    List<DBUserInfo> listToPush = new ArrayList<>();
                    List<DBUserBrief> briefs = new ArrayList<>();
                    for (Account responseUser : responseUserList.user) {
                        DBUserInfo dbUserInfo;
                        // && binds tighter than ||, so an account gets a full record when it has a
                        // nonzero status or any username. For example, a null status with a null
                        // username gives a bare record that holds only the user id.
                        if (responseUser.status != null && responseUser.status != 0 || responseUser.username != null) {
                            dbUserInfo = new DBUserInfo();
                            AppKitTools.fillUserInfo(responseUser, dbUserInfo);
                        } else {
                            dbUserInfo = DBUserInfo.fromUserId(responseUser.userid);
                        }
                        listToPush.add(dbUserInfo);
                        UserData userData = new UserData();
                        AppKitTools.fillUserDataWithContact(dbUserInfo, FriendsManager.instance.getContact2(dbUserInfo.getUserId()), userData);

                        // The stored brief is loaded and updated in place, so brief fields not set
                        // below keep their stored values. Its official and verified flags feed the
                        // view data, and verified is true only for the value 1.
                        DBUserBrief userBrief = d.userBriefStore.getUserBrief(responseUser.userid);
                        userData.setIsOfficialShop(userBrief.isOfficialShop());
                        userData.setIsVerifiedShop(userBrief.getShopeeVerified() == 1);
                        // The brief, which the chat lists read, takes the user's name, nickname (from the account's ext info), picture, shop and status.
                        userBrief.setUserName(dbUserInfo.getUserName());
                        userBrief.setNickname(responseUser.extinfo == null ? "" : NetworkProvider.wire.parseFrom(responseUser.extinfo.toByteArray(), 0, responseUser.extinfo.size(), AccountExtInfo.class).nickname);
                        userBrief.setPortrait(dbUserInfo.getPortrait());
                        userBrief.setShopId(dbUserInfo.getShopId());
                        userBrief.setStatus(dbUserInfo.getStatus());
                        briefs.add(userBrief);

                        result.add(userData);

                        // The logged-in account is refreshed from the server copy only when its id
                        // is in the reply and its login method is not 6. It is then cached, saved
                        // and announced, in that order.
                        if (d.userInfo.getUserId() == userData.getUserId()
                                && d.userInfo.getLoginMethod() != 6) {
                            d.userInfo.setUserId(dbUserInfo.getUserId());
                            d.userInfo.setAvatarId(dbUserInfo.getPortrait());
                            d.userInfo.setCountry(dbUserInfo.getCountry());
                            d.userInfo.setPhone(dbUserInfo.getPhone());
                            d.userInfo.setIsPhoneVerified(dbUserInfo.isPhoneVerified());
                            d.userInfo.setEmail(dbUserInfo.getEmail());
                            d.userInfo.setShopId(dbUserInfo.getShopId());
                            d.userInfo.setSeller(dbUserInfo.isSeller());
                            d.userInfo.setPortrait(dbUserInfo.getPortrait());
                            d.userInfo.setPhonePublic(dbUserInfo.isPhonePublic());
                            d.userInfo.setEmailVerified(dbUserInfo.isEmailVerified());
                            d.userInfo.setPnOption(dbUserInfo.getPnOption());
                            d.userInfo.setUsername(dbUserInfo.getUsername());
                            d.userInfo.setUserStatus(dbUserInfo.getStatus());

                            d.userCache.setUserInfo(dbUserInfo);

                            d.accountStore.userStore.save(d.userInfo);

                            // The shared EventBusPayload is given the already updated userInfo before
                            // it fires.
                            EventBusPayload userInfoChanged = d.eventBus.events().userInfoChanged;
                            userInfoChanged.data = d.userInfo;
                            userInfoChanged.fire();
                        }
                    }

                    // The briefs are saved in one call after the loop and then posted as one list.
                    d.userBriefStore.saveUserBriefs(briefs);
                    EventBus.post("USER_BRIEF_LOAD", new BusEvent(briefs), BusType.NETWORK_BUS);
                    if (listToPush.size() > 0) {
                        UserShopInfoStore userInfoStore = d.userInfoStore;
                        if (!listToPush.isEmpty()) {
                            UserInfoDao userInfoDao = userInfoStore.userInfoDao;
                            try {
                                Dao<DBUserInfo, Long> dao = userInfoDao.getDao();
                                // The rows go to the database as one batch through ORMLite's
                                // callBatchTasks. A failure is only logged at debug level, and the
                                // events below still post.
                                dao.callBatchTasks(new SaveUsersTask(userInfoDao, listToPush, dao));
                            } catch (Exception e) {
                                Logger2.d(e);
                            }
                        }
                    }
                }

                // Posts even when the reply had no accounts; listeners then receive an empty list.
                EventBus.post("GET_USER_INFO_LOAD", new BusEvent(result), BusType.NETWORK_BUS);
                // The ban flag is filled only for a one-user result, so a three-user result
                // carries null. The error code passed here is always 0, because nonzero codes
                // returned earlier.
                BooleanResponse response = new BooleanResponse(null, responseUserList.requestid, responseUserList.errcode, null);
                if (result.size() == 1) {
                    response = new BooleanResponse(result.get(0).isUserBanned(), responseUserList.requestid, responseUserList.errcode, null);
                }
                EventBus.post("ACCOUNT_EVENT_GET_USER_INFO_LOAD_SUCCESS", new BusEvent(response), BusType.NETWORK_BUS);

                EventBus.post("GET_USER_INFO_LOAD_EDIT", new BusEvent(responseUserList.requestid), BusType.NETWORK_BUS);
                EventBus.post("ACCOUNT_EVENT_GET_USER_INFO_SUCCESS", new BusEvent(responseUserList.requestid), BusType.NETWORK_BUS);
            }
        }
    }

    @Override
    public void onError(String requestId) {
        UserInfoDependencies d = ShopeeApplication.get().appComponent.getUserInfoDependencies();
        // Transport failures go through postError with the fixed code -100, so listeners see the
        // same two events as for a server error.
        d.postError(-100, requestId);
    }

}
