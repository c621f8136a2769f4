/*
 * Builds the floating chat bubble in code as a draggable 100x70dp box. It holds an avatar inside a
 * ring, a close cross on the ring's upper right, and a one-line badge at the bottom. Tapping the
 * bubble and tapping the cross go to separate listeners, and both read `callback` only when
 * clicked. The show methods swap the avatar through ChatBotAvatar and fill the badge with either
 * an unread count or a queue position. openRnChat hands all session details to ProxyActivity as
 * intent extras.
 */
package com.dalveren.sz.chatbot.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.AutoSizeableTextView;

import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.chatbot.entity.SendDataEntity;
import com.dalveren.sz.chatbot.util.ChatBotAvatar;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.chatbot.util.TrackingHelper;

public class ChatBotBubbleView extends DraggableFloatLayout {

  public final ImageView avatarView;
  public final ImageView closeView;
  public final TextView messageView;
  /**
   * Keeps the avatar URLs set through setAgentImg and setQueueImg, and applies them to avatarView
   * in the show methods.
   */
  public final ChatBotAvatar resourceHelper;
  /**
   * This is read lazily by both click listeners, so it can be set after construction through
   * setChatBotCallback.
   */
  public ChatBotCallback callback;

  public ChatBotBubbleView(Context context) {
    super(context, null, 0);

    ConstraintLayout content = new ConstraintLayout(context);
    avatarView = new ImageView(context);
    avatarView.setScaleType(ImageView.ScaleType.CENTER);
    avatarView.setImageDrawable(ChatBotAvatar.getDrawable(R.drawable.shopee_ic_chat_bot_ph_default_header));
    LayoutParams avatarLayout = new LayoutParams((int) ChatBaseUtils.dpToPx(context, 40f),
        (int) ChatBaseUtils.dpToPx(context, 40f));
    // The 19dp margin centres the 40dp avatar inside the 50dp ring, which has a 14dp margin: 14 +
    // (50 - 40) / 2 = 19.
    avatarLayout.topMargin = (int) ChatBaseUtils.dpToPx(context, 19f);
    avatarLayout.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
    avatarLayout.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
    avatarLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
    content.addView(avatarView, avatarLayout);

    ImageView headerRing = new ImageView(context);
    // An id is needed because closeView's circle constraint points at this view.
    headerRing.setId(View.generateViewId());
    headerRing.setBackground(ChatBotAvatar.getDrawable(R.drawable.shape_header_ring_background));
    LayoutParams headerRingLayout = new LayoutParams((int) ChatBaseUtils.dpToPx(context, 50f),
        (int) ChatBaseUtils.dpToPx(context, 50f));
    headerRingLayout.topMargin = (int) ChatBaseUtils.dpToPx(context, 14f);
    headerRingLayout.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
    headerRingLayout.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
    headerRingLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
    content.addView(headerRing, headerRingLayout);

    closeView = new ImageView(context);
    closeView.setScaleType(ImageView.ScaleType.CENTER);
    closeView.setImageDrawable(ChatBotAvatar.getDrawable(R.drawable.shopee_ic_chatbot_cross));
    LayoutParams closeViewLayout = new LayoutParams((int) ChatBaseUtils.dpToPx(context, 39f),
        (int) ChatBaseUtils.dpToPx(context, 31f));
    // Place the close button on a circle around the header ring
    closeViewLayout.circleAngle = 38f;
    // With circleRadius set, the cross is centred 27dp from the ring's centre at 38 degrees, which
    // puts it just outside the ring's upper-right rim.
    closeViewLayout.circleRadius = (int) ChatBaseUtils.dpToPx(context, 27f);
    closeViewLayout.circleConstraint = headerRing.getId();
    closeViewLayout.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
    closeViewLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
    content.addView(closeView, closeViewLayout);

    messageView = new TextView(context);
    messageView.setBackground(ChatBotAvatar.getDrawable(R.drawable.shape_chatbot_message_background));
    messageView.setEllipsize(TextUtils.TruncateAt.END);
    messageView.setGravity(Gravity.CENTER);
    messageView.setIncludeFontPadding(false);
    messageView.setMaxLines(1);
    // The 100dp limit matches the container width, so longer text is ellipsized at the end rather
    // than overflowing.
    messageView.setMaxWidth((int) ChatBaseUtils.dpToPx(context, 100f));
    int padding = (int) ChatBaseUtils.dpToPx(context, 4f);
    int paddingVer = (int) ChatBaseUtils.dpToPx(context, 1f);
    messageView.setPadding(padding, paddingVer, padding, paddingVer);
    messageView.setTextColor(Color.WHITE);
    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    LayoutParams messageViewLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
        (int) ChatBaseUtils.dpToPx(context, 18f));
    // From API 27 up the framework auto-size call is used. Below that, auto-sizing applies only if
    // the instance implements AutoSizeableTextView.
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt >= Build.VERSION_CODES.O_MR1) {
      messageView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    } else if (messageView instanceof AutoSizeableTextView) {
      ((AutoSizeableTextView) messageView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
    if (sdkInt >= Build.VERSION_CODES.O_MR1) {
      // The text shrinks uniformly from 12sp to 10sp in 1sp steps to fit the fixed 18dp height
      // before the end ellipsis is used.
      messageView.setAutoSizeTextTypeUniformWithConfiguration(10, 12, 1, TypedValue.COMPLEX_UNIT_SP);
    } else if (messageView instanceof AutoSizeableTextView) {
      ((AutoSizeableTextView) messageView).setAutoSizeTextTypeUniformWithConfiguration(10, 12, 1,
          TypedValue.COMPLEX_UNIT_SP);
    }
    messageViewLayout.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
    messageViewLayout.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
    messageViewLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
    // Anchored to the bottom, the 18dp badge spans 52dp to 70dp. It overlaps the ring, which ends
    // at 14 + 50 = 64dp, by 12dp.
    content.addView(messageView, messageViewLayout);

    addView(content,
        new LayoutParams((int) ChatBaseUtils.dpToPx(context, 100f), (int) ChatBaseUtils.dpToPx(context, 70f)));

    // The cross consumes its own clicks, so a tap on it does not also reach BubbleClickListener.
    closeView.setOnClickListener(new CloseClickListener(this));
    setOnClickListener(new BubbleClickListener(this));

    resourceHelper = new ChatBotAvatar();
    // The bubble starts GONE. The show methods below change only messageView's visibility, not the
    // bubble's.
    setVisibility(View.GONE);
  }

  /**
   * When `closed` is true, an end event with the session id and endBy is tracked before the
   * launch. The activity then opens at jump destination 3, with `end` passed under the resolved
   * key and the other arguments under their matching keys.
   */
  public void openRnChat(String typeName, String currentSessionId, String endBy, String requestId, String entry, String func,
      boolean end, boolean closed) {
    if (closed) {
      TrackingHelper tracker = TrackingHelper.getInstance();
      JsonObject params = new JsonObject();
      params.addProperty("session_id", currentSessionId);
      params.addProperty("end_by", endBy);
      tracker.trackAsync("shopee_assistant_action_get_floating_end", params);
    }
    Intent intent = new Intent(getContext(), ProxyActivity.class);
    intent.putExtra("KEY_JUMP_DES", 3);
    intent.putExtra("KEY_RN_CHAT_KEY", typeName);
    intent.putExtra("KEY_RN_SESSION_ID", currentSessionId);
    intent.putExtra("KEY_RN_END_BY", endBy);
    intent.putExtra("KEY_RN_CHAT_BOT_SESSION_ID", requestId);
    intent.putExtra("KEY_RN_ENTRY", entry);
    intent.putExtra("KEY_RN_WITH_RESLOVED", end);
    intent.putExtra("KEY_RN_FUNC", func);
    // NEW_TASK is needed when getContext() is not an Activity, such as a view hosted in a
    // non-activity window.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    getContext().startActivity(intent);
  }

  public void showUnreadCount(long unreadCount) {
    if (getContext() == null) {
      return;
    }

    // Passing false selects the non-queue avatar, as opposed to the true used by showQueueInfo.
    resourceHelper.setAvatar(avatarView, false);

    messageView.setText(ChatBotAvatar.getFormattedString(
      R.string.chat_bot_msg_num,
      unreadCount
    ));
    messageView.setVisibility(View.VISIBLE);
  }

  public void showQueueInfo(long currentQueue, long maxQueue) {
    if (getContext() == null) {
      return;
    }

    resourceHelper.setAvatar(avatarView, true);

    messageView.setText(ChatBotAvatar.getFormattedString(
      R.string.chat_bot_queue_info,
      maxQueue != 0 && currentQueue > maxQueue ? (maxQueue + "+")
          : (currentQueue >= 0 ? String.valueOf(currentQueue) : "")
    ));
    messageView.setVisibility(View.VISIBLE);
  }

  public void setAgentImg(String img) {
    // This only stores the URL; it reaches the avatar on the next showUnreadCount or showQueueInfo
    // call.
    resourceHelper.avatarUrl = img;
  }

  public void setChatBotCallback(ChatBotCallback callback) {
    this.callback = callback;
  }

  public void setQueueImg(String img) {
    // Like setAgentImg, this takes effect on the next show call.
    resourceHelper.defaultAvatarUrl = img;
  }

  /**
   * Listeners cast implementations to ChatBot.
   */
  public interface ChatBotCallback {
    void onSendDataSent(SendDataEntity data);
  }
}
