package com.dalveren.sz.mediasdk.widget.tips;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a text tip with an arrow next to an anchor view. create builds the tip, the caller styles
 * builder.tipView, and show adds it to the anchor's window content (TipAttachRunnable), where it
 * is placed beside the anchor (TipPositionPreDraw, positionTip) and faded in.
 */
public class TipBuilder {

    public enum TipPosition {
        TOP, BOTTOM, LEFT, RIGHT
    }

    public enum TipAlign {
        CENTER, START, END
    }

    public interface TipShowListener {
        void onShow(TipView tipView);
    }

    public interface TipHideListener {
        void onHide(TipView tipView);
    }

    public final View anchor;
    public final TipView tipView;

    public TipBuilder(View anchor) {
        this.anchor = anchor;
        this.tipView = new TipView(anchor.getContext());
    }

    public static TipBuilder create(View anchor) {
        return new TipBuilder(anchor);
    }

    /** Space between the bubble's edge and its text. */
    public void setPadding(int left, int top, int right, int bottom) {
        tipView.textView.setPadding(left, top, right, bottom);
    }

    public TipView show() {
        View content = anchor.getRootView().findViewById(android.R.id.content);
        ViewGroup group = content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) anchor.getRootView();
        group.post(new TipAttachRunnable(this, group));
        return tipView;
    }

    public static class TipView extends FrameLayout {
        public final TextView textView;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public TipPosition position = TipPosition.TOP;
        public TipAlign align = TipAlign.CENTER;
        public Rect anchorRect;
        public int offset;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
        public int corner;
        public int arrowWidth;
        public int arrowHeight;
        public boolean autoHide = true;
        public long duration = 4000L;
        public boolean dismissOnClick;
        public boolean withShadow = true;
        public TipShowListener showListener;
        public TipHideListener hideListener;

        public TipView(Context context) {
            super(context);
            setWillNotDraw(false);
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            paint.setColor(Color.BLACK);
            setOnClickListener(new TipClickListener(this));
        }

        public void setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setClickToHide(boolean clickToHide) {
            this.dismissOnClick = clickToHide;
        }

        public void setCorner(int corner) {
            this.corner = corner;
        }

        public void setArrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
        }

        public void setArrowHeight(int arrowHeight) {
            this.arrowHeight = arrowHeight;
        }

        public void setWithShadow(boolean withShadow) {
            this.withShadow = withShadow;
            if (withShadow) {
                paint.setShadowLayer(corner, 0, 0, Color.argb(64, 0, 0, 0));
            } else {
                paint.clearShadowLayer();
            }
        }

        public void setPosition(TipPosition position) {
            this.position = position;
        }

        public void setAlign(TipAlign align) {
            this.align = align;
        }

        public void setText(CharSequence text) {
            textView.setText(text);
        }

        public void setColor(int color) {
            paint.setColor(color);
        }

        public void setSingleLine(boolean singleLine) {
            textView.setSingleLine(singleLine);
        }

        /** The bubble's bounds: the view less its margins and, on the anchor's side, the arrow. */
        public RectF bubbleRect() {
            RectF rect = new RectF(marginLeft, marginTop, getWidth() - marginRight, getHeight() - marginBottom);
            if (position == TipPosition.TOP) {
                rect.bottom -= arrowHeight;
            } else if (position == TipPosition.BOTTOM) {
                rect.top += arrowHeight;
            } else if (position == TipPosition.LEFT) {
                rect.right -= arrowHeight;
            } else {
                rect.left += arrowHeight;
            }
            return rect;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams params = (LayoutParams) textView.getLayoutParams();
            params.setMargins(marginLeft + (position == TipPosition.RIGHT ? arrowHeight : 0),
                    marginTop + (position == TipPosition.BOTTOM ? arrowHeight : 0),
                    marginRight + (position == TipPosition.LEFT ? arrowHeight : 0),
                    marginBottom + (position == TipPosition.TOP ? arrowHeight : 0));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF rect = bubbleRect();
            Path path = new Path();
            path.addRoundRect(rect, corner, corner, Path.Direction.CW);
            // The arrow points at the anchor's center, kept inside the bubble's straight edge.
            float half = arrowWidth / 2f;
            if (position == TipPosition.TOP || position == TipPosition.BOTTOM) {
                float x = anchorRect == null ? rect.centerX() : anchorRect.centerX() - getX();
                x = Math.max(rect.left + corner + half, Math.min(rect.right - corner - half, x));
                float edge = position == TipPosition.TOP ? rect.bottom : rect.top;
                float tip = position == TipPosition.TOP ? edge + arrowHeight : edge - arrowHeight;
                path.moveTo(x - half, edge);
                path.lineTo(x, tip);
                path.lineTo(x + half, edge);
            } else {
                float y = anchorRect == null ? rect.centerY() : anchorRect.centerY() - getY();
                y = Math.max(rect.top + corner + half, Math.min(rect.bottom - corner - half, y));
                float edge = position == TipPosition.LEFT ? rect.right : rect.left;
                float tip = position == TipPosition.LEFT ? edge + arrowHeight : edge - arrowHeight;
                path.moveTo(edge, y - half);
                path.lineTo(tip, y);
                path.lineTo(edge, y + half);
            }
            path.close();
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }

        /** Places the tip beside rect (in its parent's coordinates) and fades it in. */
        public void positionTip(Rect rect) {
            anchorRect = new Rect(rect);
            float x;
            float y;
            if (position == TipPosition.TOP || position == TipPosition.BOTTOM) {
                y = position == TipPosition.TOP ? rect.top - getHeight() - offset : rect.bottom + offset;
                if (align == TipAlign.START) {
                    x = rect.left;
                } else if (align == TipAlign.END) {
                    x = rect.right - getWidth();
                } else {
                    x = rect.centerX() - getWidth() / 2f;
                }
            } else {
                x = position == TipPosition.LEFT ? rect.left - getWidth() - offset : rect.right + offset;
                if (align == TipAlign.START) {
                    y = rect.top;
                } else if (align == TipAlign.END) {
                    y = rect.bottom - getHeight();
                } else {
                    y = rect.centerY() - getHeight() / 2f;
                }
            }
            setX(x);
            setY(y);
            setAlpha(0f);
            animate().alpha(1f).setDuration(200L).setListener(new TipAnimatorListener(this, new AnimatorListenerAdapter() {
            })).start();
            if (autoHide && duration > 0) {
                postDelayed(new TipDismissRunnable(this), duration);
            }
            invalidate();
        }

        /** Fades the tip out and removes it from its parent. */
        public void dismiss() {
            animate().cancel();
            animate().alpha(0f).setDuration(200L).setListener(new TipShowEndListener(this) {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    super.onAnimationEnd(animation);
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(TipView.this);
                    }
                }
            }).start();
        }
    }
}
