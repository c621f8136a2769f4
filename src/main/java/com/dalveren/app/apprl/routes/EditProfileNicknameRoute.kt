/*
 * Builds the intent for the exact path EDIT_PROFILE_NICKNAME, opening EditProfileBioActivityV2_
 * with the NICKNAME field type. Unlike the parsing routes here, it reads almost nothing from the
 * route data: the current nickname comes from the user info held by the application component, and
 * only the optional showSuccessToast flag is taken from data.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.me.editprofile.biov2.EditNicknamePresenter
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioActivityV2_
import com.dalveren.app.ui.home.me.editprofile.biov2.EditNicknameFragment.EditFieldType
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class EditProfileNicknameRoute : CommonServiceRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("EDIT_PROFILE_NICKNAME")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return EditProfileBioActivityV2_::class.java
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent {
        val app = ShopeeApplication.get()
        // A missing key or null data falls back to true, so the toast flag is false only when the
        // caller sends false explicitly.
        val extraData = EditNicknamePresenter.NicknameExtraData(
            app.appComponent.userInfo.nickname,
            data?.get("showSuccessToast")?.asBoolean ?: true)
        return Intent(activity, EditProfileBioActivityV2_::class.java).apply {
            // bioType tells the shared activity which EditFieldType it is given, and extraData
            // carries the prefilled nickname and toast flag together.
            putExtra("bioType", EditFieldType.NICKNAME)
            putExtra("extraData", extraData)
        }
    }
}
