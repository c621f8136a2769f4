/*
 * Drives the delete ring shown while a sticker is dragged. Touch events from the sticker's
 * listener are fed to onTouch, which records the down point and reveals the ring after a long
 * press or a move past the touch slop. It swaps the ring's drawables and runs shrink or expand
 * animations as the finger enters or leaves the ring, and on release removes the sticker if it was
 * dropped inside. The down point, the long-press flag and the animator sets are kept between
 * calls, so events must arrive in gesture order.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerEventCallback;

public class DeleteTouchHandler
{

  public final View targetView;
  /**
   * Scratch rectangle: the constructor fills it from layout bounds, but every hit test overwrites
   * it with the ring's bounds in screen pixels.
   */
  public final Rect hitRect;
  public int downRawX;
  public int downRawY;
  /**
   * Set false when the shrink animation starts and true when the expand animation starts; removal
   * on release requires it to be false.
   */
  public boolean deleteActive;
  /**
   * Once set during a move it stays true until an up or a cancel clears it.
   */
  public boolean longPressed;
  /**
   * Resting scale of the dragged view: the expand animation returns to it, and a scale below it is
   * what lets the expand start, so it must be set before moves arrive.
   */
  public float originalScaleX;
  public float originalScaleY;
  /**
   * Both sets start empty so isRunning can be queried before the first animation; each animation
   * start replaces the set with a new one.
   */
  public AnimatorSet shrinkAnimatorSet = new AnimatorSet();
  public AnimatorSet expandAnimatorSet = new AnimatorSet();
  public DeleteListener listener;
  /**
   * Guards against restarting the shrink; it is cleared here when the finger leaves the ring.
   */
  public boolean animating;
  /**
   * Reused buffer for getLocationOnScreen.
   */
  public int[] location = new int[2];
  public int touchSlop = 0;

  public DeleteTouchHandler(View deleteRing)
  {
    this.targetView = deleteRing;
    this.hitRect = new Rect(deleteRing.getLeft(), deleteRing.getTop(), deleteRing.getRight(),
        deleteRing.getBottom());
    ViewConfiguration configuration = ViewConfiguration.get(deleteRing.getContext());
    // Distance in pixels a finger may move before the gesture counts as a drag.
    touchSlop = configuration.getScaledTouchSlop();
  }

  /**
   * Each call handles one event; showDelete gates the secondary-pointer cases, so a second finger
   * only updates or ends the gesture while the ring is shown.
   */
  public void onTouch(View v, MotionEvent event, boolean showDelete)
  {
    final int MotionEventAction = event.getAction() & event.getActionMasked();
    switch (MotionEventAction)
    {
      case MotionEvent.ACTION_DOWN:
        MediaUtils.logInfo("DeleteTouchHandler", "==ACTION_DOWN:");
        updateDeleteRing(event);
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        if (showDelete)
        {
          MediaUtils.logInfo("DeleteTouchHandler", "==ACTION_POINTER_DOWN:");
          updateDeleteRing(event);
        }
        break;
      case MotionEvent.ACTION_UP:
        MediaUtils.logInfo("DeleteTouchHandler", "==ACTION_UP:");
        handleTouchUp(v, event);
        break;
      case MotionEvent.ACTION_POINTER_UP:
        if (showDelete)
        {
          MediaUtils.logInfo("DeleteTouchHandler", "==ACTION_POINTER_UP:");
          handleTouchUp(v, event);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        MediaUtils.logInfo("DeleteTouchHandler", "==ACTION_MOVE:");
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // A second finger on screen disables the zone, so a pinch over the ring cannot trigger a
        // delete.
        boolean inDelete = isInsideDeleteZone(targetView, rawX, rawY)
            && event.getPointerCount() == 1;
        // The ring layout must hold an ImageView as its first child; without one the move is
        // ignored.
        ViewGroup sss = (ViewGroup)targetView;
        ImageView ivDelete = (ImageView)sss.getChildAt(0);
        if(ivDelete == null){
            break;
        }

          // isLongPress gets the down point, the current point, the event's down and event times,
          // and 300L; once it returns true it is not asked again until up or cancel clears the
          // flag.
          if(longPressed == false){
              longPressed = StickerUtils.isLongPress(downRawX, downRawY, rawX, rawY,
                      event.getDownTime(), event.getEventTime(), 300L);
          }

        // Straight-line distance from the down point: a move of 3 px across and 4 px down gives 5,
        // which counts only if it exceeds touchSlop.
        double dx = Math.pow(Math.abs(downRawX - event.getRawX()), 2);
        double dy = Math.pow(Math.abs(downRawY - event.getRawY()), 2);
        double distance = Math.sqrt(dx + dy);
        boolean isOverTouchSlop = distance > touchSlop;
        // Show the delete ring once the finger is held long enough or has moved past the touch slop
        if((longPressed || isOverTouchSlop) && targetView.getVisibility()!= View.VISIBLE){
            targetView.setVisibility(View.VISIBLE);
            if(listener != null) {
                MediaUtils.logInfo("DeleteTouchHandler", "handleTouchDown showDelete:true");
                ((MultiTouchListener.DeleteCallback) listener).setShowDelete(true);
            }
        }
        // The active drawables show that releasing now would delete.
        ivDelete.setBackground(AppKitTools.getDrawable(inDelete ? R.drawable.media_sticker_bg_photo_editor_delete_ring_active:R.drawable.media_sticker_bg_photo_editor_delete_ring));
        ivDelete.setImageDrawable(AppKitTools.getDrawable(inDelete ? R.drawable.media_sticker_ic_photo_editor_delete_active : R.drawable.media_sticker_ic_photo_editor_delete));
        // Leaving the ring during a shrink cancels it and resets an enlarged icon to scale 1.
        if(!inDelete && animating){
            shrinkAnimatorSet.cancel();
            animating = false;
            if(ivDelete.getScaleX()>1 || ivDelete.getScaleY() >1){
                ivDelete.setScaleX(1);
                ivDelete.setScaleY(1);
            }
        }
        // Entering the ring shrinks the dragged view to 0 and grows the icon from 1 to 1.5 over
        // 300 ms; the running and animating checks stop it from restarting on every move event.
        if (inDelete && ! shrinkAnimatorSet.isRunning() && !animating) {
              MediaUtils.logInfo("move>>", " start mAnimatorSet");
            ObjectAnimator sx = ObjectAnimator
                .ofFloat(v, View.SCALE_X, v.getScaleX(), 0f);
            ObjectAnimator sy = ObjectAnimator
                .ofFloat(v, View.SCALE_Y, v.getScaleY(), 0f);
            ObjectAnimator dex = ObjectAnimator
                .ofFloat(ivDelete, View.SCALE_X, 1f, 1.5f);
            ObjectAnimator dey = ObjectAnimator
                .ofFloat(ivDelete, View.SCALE_Y, 1f, 1.5f);
            sx.setRepeatMode(ValueAnimator.RESTART);
            sy.setRepeatMode(ValueAnimator.RESTART);
            dex.setRepeatMode(ValueAnimator.RESTART);
            dey.setRepeatMode(ValueAnimator.RESTART);
            shrinkAnimatorSet = new AnimatorSet();
            shrinkAnimatorSet.playTogether(sx, sy, dex, dey);
            shrinkAnimatorSet.setDuration(300);
            shrinkAnimatorSet.addListener(new ShrinkAnimatorListener(this, v));
            shrinkAnimatorSet.start();

            deleteActive = false;
            // centerJudgeEnabled on the multi-touch listener is off while over the ring and on
            // again after leaving it.
            if (listener != null) {
                ((MultiTouchListener.DeleteCallback) listener).multiTouchListener.centerJudgeEnabled = false;
            }
        } else if (!inDelete && v != null
            && v.getScaleX() < originalScaleX && ! expandAnimatorSet.isRunning() && !animating) {
              MediaUtils.logInfo("move>>", " start animatorSet2>>");
            float originX = originalScaleX;
            float originY = originalScaleY;
            ObjectAnimator sx = ObjectAnimator
                .ofFloat(v, View.SCALE_X, 0, originX);
            ObjectAnimator sy = ObjectAnimator
                .ofFloat(v, View.SCALE_Y, 0, originY);
            ObjectAnimator dex = ObjectAnimator
                .ofFloat(ivDelete, View.SCALE_X, 1.5f, 1f);
            ObjectAnimator dey = ObjectAnimator
                .ofFloat(ivDelete, View.SCALE_Y, 1.5f, 1f);
            sx.setRepeatMode(ValueAnimator.RESTART);
            sy.setRepeatMode(ValueAnimator.RESTART);
            dex.setRepeatMode(ValueAnimator.RESTART);
            dey.setRepeatMode(ValueAnimator.RESTART);
            expandAnimatorSet = new AnimatorSet();
            expandAnimatorSet.playTogether(sx, sy, dex, dey);
            expandAnimatorSet.setDuration(300);
            expandAnimatorSet.addListener(new ExpandAnimatorListener(this, v, originX, originY));
            expandAnimatorSet.start();

            deleteActive = true;
              if (listener != null) {
                  ((MultiTouchListener.DeleteCallback) listener).multiTouchListener.centerJudgeEnabled = true;
              }
        }
        break;
      // A cancel hides the ring and clears the flag without removing anything.
      case MotionEvent.ACTION_CANCEL:
          if(longPressed){
              longPressed = false;
          }
          targetView.setVisibility(View.GONE);
          if(listener != null) {
              MediaUtils.logInfo("DeleteTouchHandler", "handleTouchCancel showDelete:false");
              ((MultiTouchListener.DeleteCallback) listener).setShowDelete(false);
          }
        break;
    }
  }

  /**
   * Ends a gesture for the last pointer or a secondary one. It removes the sticker only when a
   * single pointer lifts inside the ring with deleteActive false and both listeners set. In every
   * case the ring is hidden and the callback is told so.
   */
  public final void handleTouchUp(View view, MotionEvent event)
  {
    if(longPressed){
      longPressed = false;
    }
    int rawX = (int) event.getRawX();
    int rawY = (int) event.getRawY();
    // On a pointer-up the count still includes the lifting finger, so releasing one of two fingers
    // never deletes.
    boolean inDelete = isInsideDeleteZone(targetView, rawX, rawY)
        && event.getPointerCount() == 1;
    // setForeground on a plain View exists only from API 23, so older devices skip clearing the
    // icon's foreground.
    if(Build.VERSION.SDK_INT >= 23){
      ViewGroup sss = (ViewGroup)targetView;
      View ivDelete = sss.getChildAt(0);
      ivDelete.setForeground(null);
    }
    if (inDelete && !deleteActive) {
      if (listener != null) {
        MultiTouchListener.OnRemoveViewListener removeViewListener =
            ((MultiTouchListener.DeleteCallback) listener).multiTouchListener.onRemoveViewListener;
        if (removeViewListener != null) {
          // Remove the dropped sticker from the sticker manager and forget its view
          StickerEventCallback stickerListener = (StickerEventCallback) removeViewListener;
          MediaUtils.logInfo("StickerManager", "#onRemoveViewListener " + stickerListener.vm);
          stickerListener.manager.layers.removeSticker(stickerListener.vm, true);
          stickerListener.manager.touchListeners.remove(view);
        }
      }
    } else {
      // A release outside the ring stops a shrink that is still in progress.
      if(shrinkAnimatorSet.isRunning()){
        shrinkAnimatorSet.cancel();
      }
    }
    targetView.setVisibility(View.GONE);
    if(listener != null) {
      MediaUtils.logInfo("DeleteTouchHandler", "handleTouchUp showDelete:false");
      ((MultiTouchListener.DeleteCallback) listener).setShowDelete(false);
    }
  }

  /**
   * Called on down: stores the origin used by the long-press and slop checks and, if the finger
   * starts on the ring, shows the active drawables at scale 1.5. Unlike a move, this path does not
   * check the pointer count.
   */
  public final void updateDeleteRing(MotionEvent event){
    downRawX = (int) event.getRawX();
    downRawY = (int) event.getRawY();
    boolean inDelete = isInsideDeleteZone(targetView, downRawX, downRawY);

    ViewGroup sss = (ViewGroup)targetView;
    ImageView ivDelete = (ImageView)sss.getChildAt(0);
    if(ivDelete ==null) return;
    ivDelete.setBackground(AppKitTools.getDrawable(inDelete ? R.drawable.media_sticker_bg_photo_editor_delete_ring_active:R.drawable.media_sticker_bg_photo_editor_delete_ring));
    ivDelete.setImageDrawable(AppKitTools.getDrawable(inDelete ? R.drawable.media_sticker_ic_photo_editor_delete_active : R.drawable.media_sticker_ic_photo_editor_delete));
    ivDelete.setScaleX(inDelete ? 1.5f : 1);
    ivDelete.setScaleY(inDelete ? 1.5f : 1);
  }

  /**
   * Hit test in screen pixels, matching raw event coordinates: a 120 px square drawn at screen
   * position (300, 1500) becomes (300, 1500, 420, 1620), so a touch at (350, 1550) is inside.
   */
  public final boolean isInsideDeleteZone(View view, int rawX, int rawY) {
    view.getDrawingRect(hitRect);
    view.getLocationOnScreen(location);
    hitRect.offset(location[0], location[1]);
    return hitRect.contains(rawX, rawY);
  }

  /**
   * Any listener assigned must be a MultiTouchListener.DeleteCallback, because the handler casts
   * to that type.
   */
  public interface DeleteListener
  {
  }

}
