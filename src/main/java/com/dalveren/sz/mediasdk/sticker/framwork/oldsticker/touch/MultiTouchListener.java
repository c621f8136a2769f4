/*
 * Turns touches on a sticker view into dragging, pinch scaling and two-finger rotation. It also
 * keeps a committed scale, rotation and pivot that a change is rolled back to when the cover check
 * rejects it. onTouch passes every event to a GestureDispatcher whose ScaleRotateListener scales
 * and rotates. A single-pointer drag runs through adjustTranslation only while no scale gesture is
 * in progress, and the delete helper and tap detector see the event afterwards. After each change,
 * notifyStickerChange reports center, scale and angle to the host, runs the center-band judge and
 * tracks whether the sticker center has left the container. On release, restoreSavedState moves a
 * sticker that ended outside back to its last inside snapshot. stickerView and stickerHost must be
 * set before touches arrive.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.graphics.Rect;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerEventCallback;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerManager;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerShapeListener;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerContainer;
import com.dalveren.sz.mediasdk.sticker.framwork.common.GestureDispatcher;
import com.dalveren.sz.mediasdk.sticker.framwork.common.Vector2D;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVmState;

import java.io.Serializable;

/**
 * A Simple listener that rotate, scale or move a view.
 * Rotation and scaling can happen simultaneously
 */
public abstract class MultiTouchListener implements View.OnTouchListener {

    /**
     * Its measured size is the divisor for the center ratios that notifyStickerChange passes to
     * onCenterJudge.
     */
    public View parentView;
    /**
     * Start point of the active pointer in the view's local coordinates; drag deltas in
     * ACTION_MOVE are measured from here.
     */
    public float downX;
    public float downY;
    /**
     * Upper clamp for scale in onScale and scaleAndRotate; onScale falls back to 5 when it is NaN.
     */
    public float maxScale = 5.0f;
    public int activePointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Its inProgress flag suppresses single-finger dragging while a scale or rotate gesture is
     * running.
     */
    public GestureDispatcher multiTouchDetector;
    public final GestureDetector tapDetector;
    /**
     * onScaleBegin returns this value as is, while onScale returns its negation.
     */
    public boolean consumeEvents;
    /**
     * On each move, its drawing rect is offset to screen coordinates and written into
     * visibleBounds.
     */
    public View boundsView;
    public int[] screenLocation = new int [2];
    public Rect visibleBounds;
    /**
     * With the default false, isViewCover returns false at once, so every scale, rotation and drag
     * is accepted.
     */
    public boolean checkCover = false;
    /**
     * When false, the delete helper no longer receives touch events.
     */
    public boolean useTouchHelper = true;
    /**
     * When false, normalizeAngle returns 0 for every input, so the sticker stays upright.
     */
    public boolean allowRotation = true;
    /** The plugin's other transform options, copied in by StickerManager.addSticker. */
    public boolean flipEnabled;
    public boolean mirrorEnabled;
    public boolean resizeEnabled;
    public float defaultScale;
    /**
     * When false, onCenterJudge always gets false as its second argument.
     */
    public boolean centerJudgeEnabled = true;

    /**
     * Null when no delete view was given; its originalScaleX/Y are kept equal to committedScale on
     * every accepted or rolled-back scale.
     */
    public DeleteTouchHandler deleteButtonHelper;
    /**
     * Must be set before the first ACTION_DOWN, because saveViewState dereferences it there.
     */
    public View stickerView;
    public boolean enabled = true;
    /**
     * Last accepted transform values. A rejected candidate is rolled back to these values.
     */
    public float committedScale = 1.0f;
    public float committedRotation = 0f;
    /**
     * This initial value is the marker onScale compares against before it restores a committed
     * pivot.
     */
    public float committedPivotX = -2.1474836E9F;
    public float committedPivotY = -2.1474836E9F;
    /**
     * Set on each ACTION_DOWN and whenever notifyStickerChange finds the center inside the
     * container; cleared when the center leaves it.
     */
    public boolean inCenterZone = false;
    /**
     * Set when notifyStickerChange finds the sticker center outside the container;
     * restoreSavedState acts only while it is true.
     */
    public boolean halfOutside = false;
    /**
     * Snapshot taken on ACTION_DOWN and on every change that keeps the center inside, so it holds
     * the last inside position.
     */
    public ViewState savedState;
    /**
     * Every method here that uses it casts it to StickerShapeListener.
     */
    public StickerHost stickerHost;
    /**
     * onTouch casts this to StickerEventCallback when it is non-null.
     */
    public TouchCallback touchCallback = null;
    public OnRemoveViewListener onRemoveViewListener;

    /**
     * Only one 360-degree step is applied: 190 becomes -170 and -200 becomes 160, but 600 becomes
     * 240.
     */
    public final float normalizeAngle(float angle) {
        if (allowRotation) {
            if (angle > 180.0f) {
                angle -= 360.0f;
            } else if (angle < -180.0f) {
                angle += 360.0f;
            }
        } else {
            angle = 0f;
        }
        return angle;
    }

    /**
     * Applies a drag delta given in the view's local coordinates, then reports the new shape. If
     * the cover check rejects the move, it falls back step by step.
     */
    public final void adjustTranslation(View view, float deltaX, float deltaY, boolean notifyChange) {

        MediaUtils.logInfo("MultiTouchListener", "adjustTranslation move deltaX " + deltaX+ ", deltaX " + deltaX);

        float[] deltaVector = {deltaX, deltaY};
        // mapVectors applies scale and rotation but no translation, turning the local delta into
        // parent space. With scale 2 and rotation 90, (10, 0) becomes (0, 20).
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);

        // If the full move fails, it first keeps only the Y part and then only the X part; if both
        // fail, the move is undone. Every path still notifies the host.
        if (isViewCover(view, committedScale, committedRotation)) {
            view.setTranslationX(view.getTranslationX() -deltaVector[0]);
            if (isViewCover(view, committedScale, committedRotation)) {
                view.setTranslationX(view.getTranslationX() +deltaVector[0]);
                view.setTranslationY(view.getTranslationY() -deltaVector[1]);
                if(isViewCover(view, committedScale, committedRotation)) {
                    view.setTranslationY(view.getTranslationY() +deltaVector[1]);
                    view.setTranslationX(view.getTranslationX() -deltaVector[0]);
                    view.setTranslationY(view.getTranslationY() -deltaVector[1]);
                    notifyStickerChange(view,notifyChange);
                    return;
                }
            }

        }
        notifyStickerChange(view,notifyChange);
    }

    /**
     * Moves the pivot without visibly moving the view by comparing where the local origin maps
     * before and after. At scale 2, moving the pivot from (0, 0) to (50, 50) shifts the origin by
     * -50 on each axis, so translation grows by 50.
     */
    public final void setPivotKeepPosition(View view, float pivotX,float pivotY) {
        // Exact float equality lets an unchanged pivot skip the matrix work.
        if(view.getPivotX()==pivotX&&view.getPivotY()==pivotY) {
            return;
        }
        float[] beforeD = {0,0};
        view.getMatrix().mapPoints(beforeD);

        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] afterD = {0,0};
        view.getMatrix().mapPoints(afterD);
        float diffX = afterD[0]-beforeD[0];
        float diffY = afterD[1]-beforeD[1];
        view.setTranslationX(view.getTranslationX()-diffX);
        view.setTranslationY(view.getTranslationY()-diffY);
    }

    /**
     * Inverted on purpose: passing true turns clipping off on the sticker parent, so the sticker
     * can draw past it while touched. Requires stickerHost to be a non-null StickerShapeListener.
     */
    public final void updateClipChildren(boolean clip) {
        ((StickerShapeListener) stickerHost).manager.stickerHost.getContainerView().setClipChildren(!clip);
    }

    /**
     * Does nothing without a host. Activation stores the VM's current pivot, scale and angle as
     * touchStickerVmState; release calls updateMoveTime. In both cases the manager's host is told
     * about the selection.
     */
    public final void updateStickerState(boolean active) {
        MultiTouchListener.StickerHost host = stickerHost;
        if (host != null) {
            StickerShapeListener hostImpl = (StickerShapeListener) host;
            if (active) {
                StickerVm stickerVm = hostImpl.vm;
                stickerVm.touchStickerVmState = new StickerVmState(stickerVm.pivotXPos,
                        stickerVm.pivotYPos, stickerVm.scale, stickerVm.angle);
            } else {
                hostImpl.vm.updateMoveTime();
            }
            hostImpl.manager.stickerHost.setSelected(active, hostImpl.vm);
        }
    }


    /**
     * The parameters shadow the committed fields, so callers can test candidate values. Returns
     * true when the sticker's global visible rect is smaller than the bounding box of the scaled,
     * rotated sticker, or when getGlobalVisibleRect reports it not visible.
     */
    public boolean isViewCover(View sticker, float committedScale, float committedRotation) {
        if (!checkCover) {
            return false;
        }
        Rect rect = new Rect();
        boolean tmp = sticker.getGlobalVisibleRect(rect);
        int sw = (int)(sticker.getWidth()*committedScale);
        int sh = (int)(sticker.getHeight()*committedScale);
        int w = rect.width();
        int h = rect.height();
        if (committedRotation<0) {
            committedRotation+=360;
        }
        float sin = (float)Math.sin(Math.toRadians(committedRotation));
        float cos = (float)Math.cos(Math.toRadians(committedRotation));
        sin = Math.abs(sin);
        cos = Math.abs(cos);
        if (tmp) {
            // Bounding box of a rotated rectangle. For a 100x50 view at scale 2 rotated 90
            // degrees, sw=200 and sh=100, giving a box 100 wide and 200 tall; int casts truncate.
            int dbtmpw = (int)(sh*sin+sw*cos);
            int dbtmph = (int)(sw*sin+sh*cos);
            MediaUtils.logInfo("MultiTouchListener", "isViewCover db "+w+","+h+";;;;"+dbtmpw+","+dbtmph
                    +",sc"+committedScale+"rata"+committedRotation+",sin "+sin+" ...."+cos);
            if (w >= dbtmpw && h >= dbtmph) {
                MediaUtils.logInfo("", "isViewCover  false");
                return false;
            }
        }
        return true;
    }

    /**
     * Single taps report the host's plugin and VM to the manager's host through onPluginUpdated
     * and always consume the tap.
     */
    public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            StickerHost stickerHost = MultiTouchListener.this.stickerHost;
            if (stickerHost != null) {
                StickerShapeListener hostImpl = (StickerShapeListener) stickerHost;
                MediaUtils.logInfo("StickerManager", "#onClick " + hostImpl.vm);
                hostImpl.manager.stickerHost.onPluginUpdated(hostImpl.plugin, hostImpl.vm);
            }
            return true;
        }
    }

    /**
     * Rotation and focus drift in each onScale call are measured against the span vector and focus
     * captured in onScaleBegin.
     */
    public class ScaleRotateListener extends GestureDispatcher.GestureListener {

        public Vector2D startVector = new Vector2D();
        public float startFocusX;
        public float startFocusY;

        @Override
        public boolean onScaleBegin(View v, GestureDispatcher detector) {

            startFocusX = detector.focusX;
            startFocusY = detector.focusY;
            startVector.set(detector.currentSpanVector);
            return consumeEvents;
        }

        @Override
        public boolean onScale(View v, GestureDispatcher detector) {
            // While disabled, the gesture is seen but nothing on the view changes.
            if (!enabled) {
                return !consumeEvents;
            }
            float scaleFactor;
            float rotationDegrees;
            float dx;
            float dy;

            scaleFactor = detector.getScaleFactor();
            rotationDegrees = Vector2D.getAngle(startVector, detector.currentSpanVector);
            dx = detector.focusX - startFocusX;
            dy = detector.focusY - startFocusY;
            MediaUtils.logInfo("MultiTouchListener", "dbscaletest in "+scaleFactor+","+rotationDegrees);
            float vg = v.getPivotX();
            float vh = v.getPivotY();
            float dbmin = getMinScale();
            float dbmax = maxScale;
            // NaN fallbacks keep the clamp and rotation usable: minimum 0.2, maximum 5, rotation
            // 0.
            if (Float.isNaN(dbmin)) {
                dbmin = 0.2f;
            }
            if(Float.isNaN(dbmax)) {
                dbmax = 5f;
            }
            if (Float.isNaN(rotationDegrees)) {
                rotationDegrees = 0;
            }

            setPivotKeepPosition(v, vg, vh);

            // The new scale is current scale times factor, clamped: at 4 with factor 1.5 the
            // result 6 is clamped to 5 when the maximum is 5.
            scaleFactor = Math.max(dbmin, Math.min(dbmax, v.getScaleX() * scaleFactor));
            v.setScaleX(scaleFactor);
            v.setScaleY(scaleFactor);

            rotationDegrees = normalizeAngle(v.getRotation() + rotationDegrees);
            v.setRotation(rotationDegrees);

            // 这里开始检查视图是否在视图界限
            MediaUtils.logInfo("MultiTouchListener", "move it "+rotationDegrees+","+scaleFactor+","+vh+","+vg);
            // A rejected candidate restores the committed pivot (only once one has been recorded),
            // scale and rotation, leaving translation as it was. The host is still notified so it
            // sees the restored shape.
            if (isViewCover(v, scaleFactor, rotationDegrees)) {
                //通知界面变化，恢复之前的状态
                if (committedPivotY!=-2.1474836E9F){
                    setPivotKeepPosition(v, committedPivotX,committedPivotY);
                }
                float scale = committedScale;
                v.setScaleX(scale);
                v.setScaleY(scale);
                if (deleteButtonHelper != null) {
                    deleteButtonHelper.originalScaleX = scale;
                    deleteButtonHelper.originalScaleY = scale;
                }
                committedScale = scale;
                rotationDegrees = committedRotation;
                v.setRotation(rotationDegrees);
                MediaUtils.logInfo("MultiTouchListener", "inViewInvisible move "+committedScale+","+committedRotation+","+v.getX() +","+v.getTranslationX()+","+ v.getY());
                notifyStickerChange(v,true);
            } else {
                // An accepted candidate becomes the committed state. The focus drift is then
                // applied through adjustTranslation, which runs its own cover check and
                // notification.
                committedPivotX = vg;
                committedPivotY = vh;
                if (deleteButtonHelper != null) {
                    deleteButtonHelper.originalScaleX = scaleFactor;
                    deleteButtonHelper.originalScaleY = scaleFactor;
                }
                committedScale = scaleFactor;
                committedRotation = rotationDegrees;

                adjustTranslation(v, dx, dy, true);
            }
            return !consumeEvents;
        }

        @Override
        public void onScaleEnd(View view, GestureDispatcher detector) {
        }
    }

    /**
     * Create a new MultiTouchListener
     *
     * @param boundsView The view whose on-screen bounds are tracked while moving
     * @param deleteView The delete view driven by this listener, may be null
     * @param parentView The parent view to which this sticker view is added
     * @param consumeEvents Whether to consume events going to the sticker
     */
    public MultiTouchListener(View boundsView, View deleteView, View parentView,
                              boolean consumeEvents) {
        if (deleteView != null) {
            deleteButtonHelper = new DeleteTouchHandler(deleteView);
            deleteButtonHelper.listener = new DeleteCallback(this);
        }
        this.parentView = parentView;
        this.consumeEvents = consumeEvents;
        // The dispatcher calls back into ScaleRotateListener, an inner class that reads and writes
        // this listener's fields.
        this.multiTouchDetector = new GestureDispatcher(new ScaleRotateListener());

        this.tapDetector = new GestureDetector(new SingleTapListener());

        this.boundsView = boundsView;
        // Starts as the delete view's layout rect, which is all zeros before layout; each
        // ACTION_MOVE overwrites it from boundsView.
        if (deleteView != null) {
            this.visibleBounds = new Rect(deleteView.getLeft(), deleteView.getTop(),
                    deleteView.getRight(), deleteView.getBottom());
        } else {
            this.visibleBounds = new Rect(0, 0, 0, 0);
        }
        this.enabled = true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // The gesture dispatcher sees every event before the enabled check, so its tracking stays
        // in step even while the listener is disabled.
        multiTouchDetector.onTouchEvent(view, event);

        if (!enabled) {
            // A disabled listener still consumes the event but does nothing else.
            return true;
        }

        int pointerIndex;

        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        // The lock and active calls use the view id as a string; a locked sticker returns false on
        // down, so the view's own touch handling gets the event instead.
        if (actionCode == 0) {
            if(isStickerLocked(String.valueOf(view.getId()))) {
                return false;
            }
            setStickerActive(String.valueOf(view.getId()), true);
        }

        // On every event, the last-touched view is recorded and its z order is updated.
        if (touchCallback != null) {
            StickerEventCallback callback = (StickerEventCallback) touchCallback;
            StickerManager controller = callback.manager;
            StickerVm stickerVm = callback.vm;
            if (view != null) {
                controller.lastTouchedView = view;
                controller.updateHierarchyZ(stickerVm, view);
            }
        }


        // 触摸的点是背后的(没显示在最高,跳过本次交互)
        if ((view.getVisibility() == View.GONE) && (view.getParent() instanceof SSZMediaStickerContainer)) {
            ((SSZMediaStickerContainer)view.getParent()).setForceIntercept(true);
            // A hidden sticker inside a SSZMediaStickerContainer hands touches to the parent and runs the
            // same release steps as ACTION_UP. It also hides the delete button and sets its
            // deleteActive flag.
            setStickerActive(String.valueOf(view.getId()), false);
            restoreSavedState();
            updateClipChildren(false);
            if (deleteButtonHelper != null && deleteButtonHelper.targetView != null) {
                deleteButtonHelper.targetView.setVisibility(View.GONE);
                deleteButtonHelper.deleteActive = true;
            }
            return false;
        }

        float curX;
        float curY;
        // Raw coordinates are screen based, matching visibleBounds after its screen offset.
        curX = event.getRawX();
        curY = event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Down records the start point and pointer, snapshots the view and turns parent
            // clipping off. It also stores the VM's pre-touch state.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                activePointerId = event.getPointerId(0);
                inCenterZone = true;
                saveViewState();
                updateClipChildren(true);
                updateStickerState(true);
                // Only below API 21 is the view raised with bringToFront.
                if (Build.VERSION.SDK_INT < 21) {
                    view.bringToFront();
                }
                break;
            // Up and cancel run the same release steps: restore an outside sticker, turn clipping
            // back on and mark the VM's move time.
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                setStickerActive(String.valueOf(view.getId()), false);
                restoreSavedState();
                updateClipChildren(false);
                updateStickerState(false);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // For a second finger lifting at index 1 while index 0 is active, nothing changes.
                // If index 0 lifts, index 1 becomes active and the start point resets to its
                // position so the drag does not jump.
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    downX = event.getX(newPointerIndex);
                    downY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                setStickerActive(String.valueOf(view.getId()),false);
                restoreSavedState();
                updateClipChildren(false);
                updateStickerState(false);
                break;
            // Because the view is translated by the mapped delta, the finger maps back near
            // downX/downY locally, so each delta is the step since the previous move rather than a
            // running total.
            case MotionEvent.ACTION_MOVE:
                boundsView.getDrawingRect(visibleBounds);
                boundsView.getLocationOnScreen(screenLocation);
                visibleBounds.offset(screenLocation[0],screenLocation[1]);
                visibleBounds.contains((int) curX,(int)curY);
                pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    float currX = event.getX(pointerIndex);
                    float currY = event.getY(pointerIndex);
                    if (!multiTouchDetector.inProgress) {
                        adjustTranslation(view, currX - downX, currY - downY, true);
                    }
                }
                break;
        }

        // The delete helper receives every event after the switch, including those during a scale
        // gesture.
        if (deleteButtonHelper != null && useTouchHelper) {
            deleteButtonHelper.onTouch(view, event, false);
        }

        // The tap detector runs last; every path reaching here consumes the event.
        tapDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Puts back translation, rotation and x/y from the last inside snapshot, but only when the
     * sticker ended with its center outside the container. The host then gets the shape directly,
     * without the center or outside checks.
     */
    public final void restoreSavedState() {
        if (savedState == null || !halfOutside) {
            return;
        }
        stickerView.setTranslationY(savedState.getTranslationY());
        stickerView.setTranslationX(savedState.getTranslationX());
        stickerView.setRotation(savedState.getRotation());
        stickerView.setX(savedState.getX());
        stickerView.setY(savedState.getY());
        // Marks the snapshot as already applied.
        savedState.setHasUpdate(false);
        MediaUtils.logInfo("MultiTouchListener", "onCenterJudge leave " + (savedState != null ? savedState.toString() : ""));
        View view = stickerView;
        if (stickerHost != null) {
            float rotation = view.getRotation();
            if (rotation < 0.0F) {
                rotation += 360.0F;
            }
            StickerHost host = stickerHost;
            float x1 = view.getX();
            float xr = view.getMeasuredWidth() / 2.0F + x1;
            float y1 = view.getY();
            float yr = view.getMeasuredHeight() / 2.0F + y1;
            float scale = view.getScaleX();

            ((StickerShapeListener) host).onViewShapeChanged(xr,yr,scale,rotation);
        }

    }

    /**
     * Lower clamp for onScale; a NaN result falls back to 0.2.
     */
    public abstract float getMinScale();

    /**
     * Receives the view id as a string; true blocks activation on ACTION_DOWN.
     */
    public abstract boolean isStickerLocked(String stickerId);

    /**
     * Called with true on down and with false on up, on cancel and when a hidden sticker hands off
     * its touch.
     */
    public abstract void setStickerActive(String stickerId, boolean active);

    /**
     * Reports center (position plus half the measured size), scale and rotation folded into [0,
     * 360) to the host. It then runs the center-band judge when checkChange is set and updates the
     * inside/outside tracking.
     */
    public final void notifyStickerChange(View view, boolean checkChange) {
        if (stickerHost != null) {
            float rotation1 = view.getRotation();
            if (rotation1 < 0.0F) {
                rotation1+=360;
            }
            float x = view.getX();
            float xr = x + view.getMeasuredWidth()/2.0f;
            float y = view.getY();
            float yr = y + view.getMeasuredHeight()/2.0f;
            StickerHost host = stickerHost;
            float scale = view.getScaleX();

            ((StickerShapeListener) host).onViewShapeChanged(xr,yr,scale,rotation1);
            MediaUtils.logInfo("MultiTouchListener", "notifyChange "+xr+","+view.getScaleX()+","+rotation1);
            if (checkChange) {
                // A ratio within 0.45 to 0.55 counts as centered: in a 1000-wide parent, a center
                // x of 520 gives 0.52, which is true.
                float centerXRatio = xr / parentView.getMeasuredWidth();
                float centerYRatio = yr / parentView.getMeasuredHeight();
                final float limitEdge = 0.05F;
                boolean dirCenterX = centerXRatio >= (0.5F - limitEdge) && centerXRatio <= (0.5F + limitEdge);
                boolean dirCenterY = centerYRatio >= (0.5F - limitEdge) && centerYRatio <= (0.5F + limitEdge);
                // onCenterJudge receives the vertical-band result first and the horizontal one
                // second.
                if (centerJudgeEnabled) {
                    this.onCenterJudge(dirCenterY, dirCenterX);
                } else {
                    this.onCenterJudge(dirCenterY, false);
                }
                MediaUtils.logInfo("MultiTouchListener", "onCenterJudge execute " + dirCenterX + "," + dirCenterY);
            }

            Rect rect = new Rect();
            stickerView.getGlobalVisibleRect(rect);
            View container = ((StickerShapeListener) stickerHost).manager.stickerHost.getOperateView().getContainer();
            View proto = stickerView;
            int w = container.getMeasuredWidth();
            int h = container.getMeasuredHeight();
            // true while the sticker center lies inside the container
            boolean res = true;
            // A container without a measured size counts as inside. Otherwise the center must lie
            // strictly within (0, 1) of the container on both axes: a center x of 1100 in a
            // 1080-wide container gives 1.02, which is outside.
            if (w > 0 && h > 0) {
                int srcLeft = (int) proto.getX();
                int srcCentX = srcLeft + proto.getMeasuredWidth() / 2;
                int top = (int) proto.getY();
                int srcCentY = top + proto.getMeasuredHeight() / 2;
                float centRatiox = srcCentX / (float) container.getMeasuredWidth();

                float centRatioy = srcCentY / (float) container.getMeasuredHeight();
                if (centRatiox <= 0.0f || centRatioy <= 0.0f || centRatiox >= 1.0f || centRatioy >= 1.0f) {
                    res = false;
                }
            }

            // Outside, the snapshot is not refreshed, so a later release returns to the last
            // inside position.
            if (!res) {
                halfOutside = true;
                if (inCenterZone) {
                    inCenterZone = false;
                    MediaUtils.logInfo("MultiTouchListener", "stickerMoveHalfOutCheck enter ");
                }
            } else {
                inCenterZone = true;
                saveViewState();
                halfOutside = false;
                MediaUtils.logInfo("MultiTouchListener", "stickerMoveHalfOutCheck in " + savedState.toString());
            }
        }
    }

    /**
     * The first argument carries the vertical-band result and the second the horizontal one, as
     * passed by notifyStickerChange.
     */
    public abstract void onCenterJudge(boolean dirCenterX, boolean dirCenterY);

    /**
     * Marker type only; onTouch casts the instance to StickerEventCallback to reach its manager
     * and VM.
     */
    public interface TouchCallback {
    }

    /**
     * The delete helper's listener: shows or hides the editor's delete area, and gives the helper
     * this touch listener for its center-judge flag and remove listener.
     */
    public static class DeleteCallback implements DeleteTouchHandler.DeleteListener {
        public final MultiTouchListener multiTouchListener;

        public DeleteCallback(MultiTouchListener multiTouchListener) {
            this.multiTouchListener = multiTouchListener;
        }

        /**
         * Toggles the visibility of the host's operate view; does nothing when no host is set.
         */
        public void setShowDelete(boolean show) {
            StickerHost host = multiTouchListener.stickerHost;
            if (host != null) {
                StickerShapeListener hostImpl = (StickerShapeListener) host;
                MediaUtils.logInfo("StickerManager", "StickerManager showDelete:" + show);
                hostImpl.manager.stickerHost.getOperateView().setOperateVisible(show);
            }
        }
    }

    /** Told when a sticker is dropped on the delete ring. */
    public interface OnRemoveViewListener {
    }

    /** Told the sticker's center, scale and angle after each change. */
    public interface OnViewShapeChangedListener {
        void onViewShapeChanged(float x, float y, float scale, float preciseAngle);
    }

    /**
     * Requires stickerView to be non-null; replaces any earlier snapshot with a new object marked
     * as updated.
     */
    public final void saveViewState() {
        this.savedState = new ViewState();
        savedState.setRotation(stickerView.getRotation());
        savedState.setScale(stickerView.getScaleX());
        savedState.setTranslationX(stickerView.getTranslationX());
        savedState.setTranslationY(stickerView.getTranslationY());
        savedState.setX(stickerView.getX());
        savedState.setY(stickerView.getY());
        savedState.setHasUpdate(true);
    }

    /**
     * The private constructor means only the enclosing class creates instances, through
     * saveViewState.
     */
    public static class ViewState implements Serializable {
        private float translationX;
        private float translationY;
        private float scale;
        private float rotation;
        private float x;
        private float y;
        private boolean hasUpdate;

        private ViewState() {
        }

        public float getTranslationX() {
            return this.translationX;
        }

        public void setTranslationX(float translationX) {
            this.translationX = translationX;
        }

        public float getTranslationY() {
            return this.translationY;
        }

        public void setTranslationY(float translationY) {
            this.translationY = translationY;
        }

        public float getScale() {
            return this.scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public float getRotation() {
            return this.rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public float getX() {
            return this.x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return this.y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public boolean isHasUpdate() {
            return this.hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        /**
         * Used in log lines when snapshots are taken and restored.
         */
        public String toString() {
            return "ViewState{translationX=" + this.translationX + ", translationY=" + this.translationY + ", scale=" + this.scale + ", rotation=" + this.rotation + ", x=" + this.x + ", y=" + this.y + '}';
        }
    }

    /**
     * Applies a scale multiplier and a rotation delta without moving the sticker, using the same
     * commit-or-roll-back rule as onScale. Returns false only when disabled or when a delta is too
     * small.
     */
    public boolean scaleAndRotate(float scaleDelta, float rotationDelta){
        if (!enabled) {
            return false;
        }
        // With maxScale 5, a multiplier whose magnitude is under 0.00025 is refused; rotation
        // deltas under 0.018 degrees are also refused. A NaN delta fails both comparisons, passes
        // and is then zeroed.
        if (Math.abs(scaleDelta/this.maxScale) < 0.00005) {
            return false;
        }
        if (Math.abs(rotationDelta/360.0f) < 0.00005) {
            return false;
        }
        if(Float.isNaN(rotationDelta)) {
            rotationDelta = 0;
        }
        float scaleFactor = stickerView.getScaleX()*scaleDelta;
        // Unlike onScale, the lower clamp here is a fixed 0.2 rather than getMinScale.
        if(scaleFactor < 0.2f) {
            scaleFactor = 0.2f;
        } else if (scaleFactor > this.maxScale) {
            scaleFactor = this.maxScale;
        }
        stickerView.setScaleX(scaleFactor);
        stickerView.setScaleY(scaleFactor);
        float rotationDegrees = normalizeAngle(stickerView.getRotation() + rotationDelta);
        MediaUtils.logInfo("MultiTouchListener", "ondb scale "+scaleDelta+" \uff0c"+rotationDelta+","+rotationDegrees);
        stickerView.setRotation(rotationDegrees);
        // A rejected candidate returns to the committed scale and rotation but still returns true
        // and notifies the host.
        if (isViewCover(stickerView,scaleFactor,rotationDegrees)) {
            float scale = committedScale;
            stickerView.setScaleX(scale);
            stickerView.setScaleY(scale);
            rotationDegrees = committedRotation;
            stickerView.setRotation(rotationDegrees);
            MediaUtils.logInfo("MultiTouchListener", "ondb scale fail "+committedRotation+","+committedScale);
            notifyStickerChange(stickerView,true);
            return true;
        }
        if (deleteButtonHelper != null) {
            deleteButtonHelper.originalScaleX = scaleFactor;
            deleteButtonHelper.originalScaleY = scaleFactor;
        }
        committedScale = scaleFactor;
        committedRotation = rotationDegrees;
        notifyStickerChange(stickerView,true);
        return true;
    }

    /**
     * Marker type only; every method here that uses the host casts it to StickerShapeListener.
     */
    public interface StickerHost {
    }
}
