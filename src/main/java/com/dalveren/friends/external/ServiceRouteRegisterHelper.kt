/*
 * Maps friend-feature service interfaces to their implementations in one call. Each
 * registerSingleton pairs an interface class with a lambda that builds its implementation. Lookups
 * through ServiceRouter can only resolve these interfaces to these classes after
 * registerServiceRoute has run. Seven decouple_api interfaces come first, then three open_api
 * interfaces.
 */
package com.dalveren.friends.external

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.ContactDecoupleApi
import com.dalveren.friendcommon.external.decouple_api.FacebookFriendApi
import com.dalveren.friendcommon.external.decouple_api.FeatureToggleApi
import com.dalveren.friendcommon.external.decouple_api.FriendBadgeApi
import com.dalveren.friendcommon.external.decouple_api.FriendDataApi
import com.dalveren.friendcommon.external.decouple_api.FriendDecoupleApi
import com.dalveren.friendcommon.external.decouple_api.PrivacySettingsApi
import com.dalveren.friendcommon.external.open_api.FriendRelationOpenApi
import com.dalveren.friendcommon.external.open_api.FriendStatusOpenApi
import com.dalveren.friendcommon.external.open_api.PhoneContactOpenApi
import com.dalveren.friends.external.impl.DataBizImpl
import com.dalveren.friends.external.impl.FBContactBizImpl
import com.dalveren.friends.external.impl.FeatureToggleBizImpl
import com.dalveren.friends.external.impl.FriendRelationBizImpl
import com.dalveren.friends.external.impl.FriendRelationOpenImpl
import com.dalveren.friends.external.impl.FriendStatusBizImpl
import com.dalveren.friends.external.impl.FriendStatusOpenImpl
import com.dalveren.friends.external.impl.PhoneContactBizImpl
import com.dalveren.friends.external.impl.PhoneContactOpenImpl
import com.dalveren.friends.external.impl.SettingBizImpl

object ServiceRouteRegisterHelper {
    fun registerServiceRoute() {
        // run makes ServiceRouter the receiver, so each registerSingleton below is called on it.
        ServiceRouter.run {
            registerSingleton(FacebookFriendApi::class.java) { FBContactBizImpl() }
            registerSingleton(FriendDataApi::class.java) { DataBizImpl() }
            // Interface and class names do not line up here or on the next line, for example
            // FriendDecoupleApi to FriendRelationBizImpl. Search by interface when tracing a call.
            registerSingleton(FriendDecoupleApi::class.java) { FriendRelationBizImpl() }
            registerSingleton(FriendBadgeApi::class.java) { FriendStatusBizImpl() }
            registerSingleton(ContactDecoupleApi::class.java) { PhoneContactBizImpl() }
            registerSingleton(PrivacySettingsApi::class.java) { SettingBizImpl() }
            registerSingleton(FeatureToggleApi::class.java) { FeatureToggleBizImpl() }
            // OpenApi
            registerSingleton(FriendRelationOpenApi::class.java) { FriendRelationOpenImpl() }
            registerSingleton(FriendStatusOpenApi::class.java) { FriendStatusOpenImpl() }
            registerSingleton(PhoneContactOpenApi::class.java) { PhoneContactOpenImpl() }
        }
    }
}
