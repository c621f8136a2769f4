/*
 * Builds a friend-recommendation screen for one source type (Facebook friends, phone contacts or
 * chat friends) and wires it to its presenter. Inflation happens once in onFinishInflate, which
 * fires the private notifier; that calls onViewChanged, which binds the child views, sets click
 * handlers, hands the presenter this view and starts loading. Still inside onViewChanged, it
 * triggers the permission or login flow for the type, seeds the list with a single header row, and
 * sets the empty-state label and the count footer.
 */
package com.dalveren.app.ui.follow.following.recommend

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.facebook.share.model.AppInviteContent
import com.facebook.share.widget.AppInviteDialog
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.addon.permissions.proto.PermissionRequest3
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.database.orm.bean.DBContactInfo
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.network.request.FollowAllRequest
import com.dalveren.app.ui.common.ListLoadMoreFooter
import com.dalveren.app.ui.follow.following.recommend.permissions.ContactPermissionCallback
import com.dalveren.app.ui.follow.following.recommend.permissions.FacebookPermissionCallback
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RecommendFriendsView(
  context: Context,
  type: Int,
  count: Int
) : BaseRecommendFriendsView(context, type, count), HasViews, OnViewChangedListener {
  private var inflated = false
  private val viewNotifier = OnViewChangedNotifier()

  init {
    // Register this view with its own notifier, then restore the previous one
    val previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier)
    // Because viewNotifier is the current notifier at this moment, the registration lands on it,
    // so only viewNotifier.notifyViewChanged reaches onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this)
    OnViewChangedNotifier.replaceNotifier(previousNotifier)
  }

  public override fun onFinishInflate() {
    // The flag keeps a repeat onFinishInflate from inflating the layout twice and binding
    // listeners twice.
    if (!inflated) {
      inflated = true
      FrameLayout.inflate(getContext(), R.layout.recommend_friend_layout, this)
      // This runs onViewChanged synchronously, so every view field is set before
      // super.onFinishInflate returns.
      viewNotifier.notifyViewChanged(this)
    }
    super.onFinishInflate()
  }

  override fun onViewChanged(hasViews: HasViews?) {
    emptyViewLabel = hasViews!!.internalFindViewById(R.id.empty_view_label)
    recommendFriendsList = hasViews.internalFindViewById(R.id.recommend_friends_list)
    bottomTextView = hasViews.internalFindViewById(R.id.bottom_text_view)
    bottomView = hasViews.internalFindViewById(R.id.bottom_view)
    // Follow-all sends one FollowAllRequest for the screen's type and shows progress through
    // presenter.data, which onViewChanged set to this view.
    hasViews.internalFindViewById<View>(R.id.follow_all_button)?.setOnClickListener(object: View.OnClickListener {
      override fun onClick(view: View?) {
        val followAllInteractor = presenter.followAllInteractor
        val request = FollowAllRequest(type)
        followAllInteractor.request = request
        followAllInteractor.execute()
        presenter.data.showProgress()
      }
    })
    recommendFriendsList?.onItemClickListener =
        AdapterView.OnItemClickListener { parent, itemView, position, id ->
          val contact: DBContactInfo = parent.adapter.getItem(position) as DBContactInfo
          // spareCount picks the row action: 2 adds the contact by shopId, 1 opens an app invite,
          // and any other value, such as the header's 0, does nothing.
          if (contact.spareCount == 2) {
            presenter.addFriend(contact.shopId)
          } else if (contact.spareCount == 1) {
            if (AppInviteDialog.canShow()) {
              val applinkUrl: String = AppKitTools.getString(R.string.shopee_app_link)
              val content = AppInviteContent.Builder()
                  .setApplinkUrl(applinkUrl)
                  .setPreviewImageUrl("http://content.example/invite/preview.png")
                  .build()
              AppInviteDialog(activity).show(content)
            } else {
              // Shown when the invite dialog cannot be displayed on this device or setup.
              AppUtils.showSnackbar(this@RecommendFriendsView, AppKitTools.getString(
                  R.string.sp_function_not_available), -1)
            }
          }
        }
    activityScope.register(presenter)
    // This must be set before loadData, and before presenter.data is read below and in the
    // follow-all click.
    presenter.data = this
    presenter.loadData()
    recommendFriendsList!!.setAdapter(adapter)

    val permissionManager = presenter.permissionManager
    val viewContext = presenter.data.context
    // type 2: Facebook friends, type 4: phone contacts, type 5: chat friends
    when (type) {
      2 -> {
        FacebookManager.getInstance()
        // declinedPermissions is null when no access token exists, which sends the flow to the
        // login branch below.
        val declinedPermissions: Set<String>? = if (AccessToken.getCurrentAccessToken() != null) {
          AccessToken.getCurrentAccessToken()!!.declinedPermissions
        } else {
          null
        }
        // Fetching needs a token whose declined set lacks user_friends. For example, declined
        // {email} fetches, while declined {user_friends} or no token shows the login dialog and
        // registers the callback.
        if (declinedPermissions != null
            && (declinedPermissions.isEmpty() || !declinedPermissions.contains("user_friends"))) {
          permissionManager.postNetworkEvent("FETCH_FB_FRIEND_LIST")
        } else {
          permissionManager.postNetworkEvent("SHOW_FB_LOGIN_DIALOG")
          LoginManager.getInstance().registerCallback(permissionManager.callbackManager,
              FacebookPermissionCallback(permissionManager))
        }
      }
      4 -> {
        // Below API 23 the stored login flag stands in for the permission state; from API 23 on,
        // the permission is requested at runtime and the result goes to ContactPermissionCallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          if (permissionManager.loginStore.isContactPermissionGranted) {
            permissionManager.postNetworkEvent("FETCH_CONTACT_FRIEND_LIST")
          } else {
            permissionManager.postNetworkEvent("SHOW_CONTACT_PERMISSION_DIALOG_PRE_M")
          }
        } else {
          permissionManager.permissionProvider.requestPermissions(
              viewContext,
              PermissionRequest3(listOf("contact")),
              ContactPermissionCallback(permissionManager)
          )
        }
      }
      5 -> {
        // Chat friends need no permission; loadData above has already asked for them.
      }
      else -> {
        // Only types 2, 4 and 5 are supported. Any other type stops binding here.
        throw IllegalStateException("Unsupported type")
      }
    }
    // Unsupported types have already thrown, so this else branch applies only to type 5.
    if (type == 2) {
      emptyViewLabel!!.setText(AppKitTools.getString(
          R.string.sp_no_facebook_friends))
    } else if (type == 4) {
      emptyViewLabel!!.setText(AppKitTools.getString(
          R.string.sp_no_contact))
    } else {
      emptyViewLabel!!.setText(AppKitTools.getString(
          R.string.sp_no_beetalk_friends))
    }
    contactList = ArrayList()
    val headerItem = DBContactInfo()
    // spareCount 0 marks the header row, which the click handler ignores.
    headerItem.spareCount = 0
    headerItem.contactType = type
    contactList.add(headerItem)
    // The adapter gets its own copy of the list, so later changes to contactList do not reach it
    // until it is assigned again.
    adapter.items = ArrayList(contactList)
    adapter.notifyDataSetChanged()
    val footer: String
    // A count of 1 uses the singular string. Any other count, for example 3, fills the plural
    // format with that number.
    footer = if (count == 1) {
      if (type == 2) {
        AppKitTools.getString(
            R.string.sp_fb_friend_shopee)
      } else if (type == 4) {
        AppKitTools.getString(
            R.string.sp_contact_friend_shopee)
      } else {
        AppKitTools.getString(R.string.sp_beetalk_friend_shopee)
      }
    } else {
      if (type == 2) {
        AppKitTools.getFormattedString(
            R.string.sp_fb_friends_shopee, count)
      } else if (type == 4) {
        AppKitTools.getFormattedString(R.string.sp_contact_friends_shopee, count)
      } else {
        AppKitTools.getFormattedString(
            R.string.sp_beetalk_friends_shopee, count)
      }
    }
    bottomTextView!!.setText(footer)
    val footerView = ListLoadMoreFooter(recommendFriendsList)
    loadMoreFooter = footerView
    // The presenter receives load-more events when the list reaches its footer.
    footerView.loadMoreListener = presenter
  }

  override fun <T : View?> internalFindViewById(id: Int): T {
    // The cast is unchecked, so a type that does not match the found view fails only where the
    // caller uses the result.
    return findViewById<View>(id) as T
  }
}
