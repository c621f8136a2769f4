/*
 * Frame layout that hosts an SSZVerticalTimerBar as its first child and, when the bar reports
 * itself vertical, measures it with width and height swapped and rotates it by 90 or 270 degrees
 * so it stands upright, centered across the layout's width. onMeasure sizes the layout to fit the
 * child when the width is not exact. onSizeChanged then remeasures the child for the final size
 * and sets its rotation and offsets, or, for a horizontal bar, centers it with a left margin. Any
 * other first child, or none, leaves standard FrameLayout behavior.
 */
package com.dalveren.video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class SSZVerticalFramelayout extends FrameLayout {

    public SSZVerticalFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private SSZVerticalTimerBar getChildSeekBar() {
        // Null when there are no children or the first child is another view type; only the first
        // child is considered.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return (child instanceof SSZVerticalTimerBar) ? ((SSZVerticalTimerBar) child) : null;
    }

    public final void layoutRotatedChild(int width, int height) {
        SSZVerticalTimerBar child = getChildSeekBar();
        if (child != null) {
            boolean isLeftToRight = getLayoutDirection() == 0;
            int rotation = child.getRotationAngle();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // leftPadding holds left plus right padding, and topPadding holds top plus bottom.
            int leftPadding = getPaddingLeft() + getPaddingRight();
            int topPadding = getPaddingTop() + getPaddingBottom();
            // Offset that centers the bar's thickness in the inner width: inner width 100 and
            // child height 40 give 30.
            float translation = 0.5f * (Math.max(0, width - leftPadding) - childHeight);

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // The bar's length becomes the inner height, so after rotation it spans the layout top
            // to bottom; setLayoutParams also requests a new layout.
            lp.width = Math.max(0, height - topPadding);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            child.setLayoutParams(lp);
            // Pivot at the bar's top-left corner for left-to-right, and at its top-right end for
            // right-to-left.
            child.setPivotX(isLeftToRight ? 0 : Math.max(0, height - topPadding));
            child.setPivotY(0);

            switch (rotation) {
                // Rotating 90 degrees clockwise about the top-left swings the bar to the left of x
                // = 0, so shifting it by its height plus the offset places it at x 30 to 70 in the
                // example above.
                case 90:
                    child.setRotation(90);
                    if (isLeftToRight) {
                        child.setTranslationX(childHeight + translation);
                        child.setTranslationY(0);
                    } else {
                        child.setTranslationX(-translation);
                        child.setTranslationY(childWidth);
                    }
                    break;
                // Rotating 270 degrees about the top-left lifts the bar above y = 0, so it is
                // shifted down by its measured width and right by the offset.
                case 270:
                    child.setRotation(270);
                    if (isLeftToRight) {
                        child.setTranslationX(translation);
                        child.setTranslationY(childWidth);
                    } else {
                        child.setTranslationX(-(childHeight + translation));
                        child.setTranslationY(0);
                    }
                    break;
                // Other angles get no rotation or shift, though the layout params above have still
                // been changed.
                default:
                    break;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        SSZVerticalTimerBar child = getChildSeekBar();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int childWidth;
        int childHeight;
        int widthPadding = 0;
        int heightPadding = 0;
        // With an exact width the normal FrameLayout pass is used; otherwise the size comes from
        // the child alone plus padding.
        if (child != null && widthMode != MeasureSpec.EXACTLY) {
            widthPadding = getPaddingLeft() + getPaddingRight();
            heightPadding = getPaddingTop() + getPaddingBottom();
            int childWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - widthPadding), widthMode);
            int childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - heightPadding), heightMode);
            SSZVerticalTimerBar seekbarVertical = getChildSeekBar();
            boolean vertical = seekbarVertical != null && seekbarVertical.isVertical();
            // A vertical bar is measured with the height spec as its width, and its measured sizes
            // are swapped back: a bar measured 300 by 40 makes the content 40 wide and 300 tall.
            if (vertical) {
                child.measure(childHeightMeasureSpec, childWidthMeasureSpec);
                childWidth = child.getMeasuredHeight();
                childHeight = child.getMeasuredWidth();
            } else {
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
            }

            width = widthPadding + childWidth;
            height = heightPadding + childHeight;
            // resolveSizeAndState clamps these to the spec size under AT_MOST and returns the spec
            // size under EXACTLY.
            width = FrameLayout.resolveSizeAndState(width, widthMeasureSpec, 0);
            height = FrameLayout.resolveSizeAndState(height, heightMeasureSpec, 0);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        SSZVerticalTimerBar seekbarVertical = getChildSeekBar();
        boolean vertical = seekbarVertical != null && seekbarVertical.isVertical();
        if (vertical) {
            SeekBar child = getChildSeekBar();
            if (child != null) {
                int leftPadding = getPaddingLeft() + getPaddingRight();
                int topPadding = getPaddingTop() + getPaddingBottom();
                // Fixes the bar's length to the inner height and caps its thickness at the inner
                // width; layoutRotatedChild then reads these measured sizes.
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, height - topPadding),
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, width - leftPadding),
                                MeasureSpec.AT_MOST));
            }

            layoutRotatedChild(width, height);
            super.onSizeChanged(width, height, oldWidth, oldHeight);
        } else {
            SeekBar child = getChildSeekBar();
            if (child != null) {
                int leftPadding = getPaddingLeft() + getPaddingRight();
                int topPadding = getPaddingTop() + getPaddingBottom();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = Math.max(0, height - topPadding);
                child.setLayoutParams(lp);

                // A 0 spec is UNSPECIFIED with size 0, so this reads the bar's natural width
                // before any constraint.
                child.measure(0, 0);
                int childWidth = child.getMeasuredWidth();

                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - leftPadding),
                                MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height - topPadding),
                                MeasureSpec.EXACTLY));

                lp.gravity = Gravity.TOP | Gravity.LEFT;
                // Centers that natural width in the inner width: inner width 200 and natural width
                // 120 give a margin of 40.
                lp.leftMargin = (Math.max(0, width - leftPadding) - childWidth) / 2;

                child.setLayoutParams(lp);
            }

            super.onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }
}
