/*
 * Builds a vertical tool button, an icon above a title, that shows or hides itself by comparing
 * the capture modes it supports with the ToolDelegate's current media type and recording state.
 * ToolViewListener callbacks drive visibility through updateVisibility and matchesSupportMode, and
 * every change passes through setVisibility, which applies the mask and remembers the requested
 * value. onReset records whether the view is on screen for the current mode and reports an
 * impression; the first report waits 120 ms through RecordVisibilityTask. Subclasses customise the
 * view by overriding the factory hooks that init calls during construction, and by overriding the
 * callbacks.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicRecommendController;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.mediautils.loader.ImageLoadListener;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewEvents;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class BaseToolView extends LinearLayout implements ToolViewListener {
    public static final int defaultFlag;
    public ImageView iconView;
    public TextView titleView;
    public ToolDelegate toolWrapper;
    /**
     * Bitmask of the capture modes this tool appears in; matchesSupportMode only tests bit 1
     * (photo) and bit 2 (video), so 3 means both and 0 means the mode checks never show the view.
     */
    public int supportMode = 0;
    public int toolType = 0;
    /**
     * Stays true until the first onReset that passes its checks; that call posts a delayed check
     * and clears the flag, so later resets record at once.
     */
    public boolean delayImpression = true;
    /**
     * Buffer that recordVisibility reuses as the out-parameter of getGlobalVisibleRect.
     */
    public Rect visibleRect = new Rect();
    /**
     * Last value passed to setVisibility before the mask is applied; setViewMask reapplies it, so
     * lifting the mask restores the requested state.
     */
    public int requestedVisibility = 0;
    public boolean viewMask = false;
    public ImpressionStrategy impressionStrategy;
    /**
     * Last on-screen result for each value from resolveToolType, e.g. key 2 after a check in video
     * mode; a later check for the same mode overwrites it.
     */
    public final SparseBooleanArray visibilityByType = new SparseBooleanArray();
    /**
     * Called from onTouchEvent when the view is pressed while disabled; when null, such presses
     * are ignored here.
     */
    public OnClickListener disableClickListener = null;
    public VisibilityChangeListener visibilityChangeListener;

    public BaseToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 给 toolView 加载icon
     *
     * @param defaultIconRes 默认 icon
     * @param url            icon 链接
     * @param listener       加载状态回调
     */
    public void loadIcon(int defaultIconRes, String url, ImageLoadListener listener) {
        // For a null or empty url the default resource is set at once, no request is made and the
        // listener is not called.
        if (TextUtils.isEmpty(url)) {
            setIcon(defaultIconRes);
            return;
        }
        SSZMediaRequestBuilder builder =
                SSZMediaImageLoader.getRequestManager(getContext()).loadPath(url);
        // The same resource is used as placeholder and as error image, so the default shows while
        // the image loads and again if loading fails.
        builder.placeholder(defaultIconRes);
        builder.error(defaultIconRes);
        // RGB_565 drops the alpha channel and uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888.
        builder.preferConfig(Bitmap.Config.RGB_565);
        builder.timeout();
        builder.intoImageView(iconView, listener);
    }

    public void updateVisibility() {
        if (toolWrapper == null) return;
        String mediaType = toolWrapper.getMediaType();
        // video mode bit is 2, photo mode bit is 1
        boolean visible = matchesSupportMode("video".equals(mediaType) ? 2 : 1);
        // INVISIBLE keeps the view's layout space, so neighbouring tools do not shift when it
        // hides.
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override public void onTemplateSelected(RecordFinishState recordFinishState) {
        updateVisibility();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // A disabled view does not run its click listener, so a press is reported here on
        // ACTION_DOWN only, once per gesture; the event still goes to the superclass afterwards.
        if (!isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != disableClickListener) {
                disableClickListener.onClick(this);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override public void onProgressChanged(int type) {
        // Shown only when the type has a supported bit and the delegate is not showing, e.g.
        // supportMode 2 and type 2 give VISIBLE when isShowing is false and INVISIBLE when it is
        // true.
        boolean recording = toolWrapper != null && toolWrapper.isShowing();
        boolean supportType = matchesSupportMode(type);
        setVisibility(supportType && !recording ? View.VISIBLE : View.INVISIBLE);
    }

    @Override public void onRefresh() {
        updateVisibility();
    }

    @Override public void onPlayStart() {
        updateVisibility();
    }

    @Override public void onResume() {
        // Hides the view whatever its mode; a later callback that runs updateVisibility, such as
        // onPlayStart or onRefresh, shows it again.
        setVisibility(INVISIBLE);
    }

    @Override public void onSelectionChanged(int state, boolean hasEffects) {
        // With effects the view is hidden regardless of its support mode; without effects it falls
        // back to the mode check.
        if (hasEffects) {
            setVisibility(INVISIBLE);
        } else {
            updateVisibility();
        }
    }

    @Override public void onReset() {
        if (null == toolWrapper) return;
        // "template" resolves to 4 and unknown types to 0, and matchesSupportMode matches neither,
        // so no visibility is recorded in those modes.
        if (null != impressionStrategy && matchesSupportMode(resolveToolType(toolWrapper.getMediaType()))) {
            // The first call posts a delayed check; later calls record directly.
            if (delayImpression) {
                // The 120 ms delay lets the first layout finish before getGlobalVisibleRect reads
                // the position; the task holds a reference to this view until it runs.
                postDelayed(new RecordVisibilityTask(this), 120);
                delayImpression = false;
            } else {
                recordVisibility();
            }
        }
    }

    public ImageView getIconView() {
        return iconView;
    }

    public int getToolType() {
        return toolType;
    }

    @Override
    public void setToolWrapper(ToolDelegate tool) {
        this.toolWrapper = tool;
    }

    public void setViewMask(boolean mask) {
        this.viewMask = mask;
        // Reapplying the requested visibility makes a mask change take effect immediately, without
        // waiting for the next callback.
        setVisibility(requestedVisibility);
    }

    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
        if (enabled) {
            // 128 out of 255 is about half opacity, matching the title's 0.5 alpha.
            iconView.setImageAlpha(255);
            titleView.setAlpha(1);
        } else {
            iconView.setImageAlpha(128);
            titleView.setAlpha(0.5f);
        }
    }

    public void setVisibilityChangeListener(VisibilityChangeListener visibilityChangeListener) {
        this.visibilityChangeListener = visibilityChangeListener;
    }

    @Override public void setVisibility(int visibility) {
        requestedVisibility = visibility;
        // While masked the view is shown INVISIBLE whatever was requested, but requestedVisibility
        // still tracks the request.
        super.setVisibility(viewMask ? View.INVISIBLE : visibility);
        if (null != visibilityChangeListener) {
            // getVisibility reads the result after masking, so a masked view counts as not visible
            // and closes the popup even when VISIBLE was requested.
            int changed = getVisibility();
            // Any registered listener is cast to MagicRecommendController on each visibility
            // change.
            MagicRecommendController controller = (MagicRecommendController) visibilityChangeListener;
            if (changed != View.VISIBLE) {
                controller.hidePopup(true, "left item visibility change");
            }
        }
    }

    public final void recordVisibility() {
        // getGlobalVisibleRect returns true when any part of the view is on screen, and it fills
        // visibleRect with that part.
        boolean visible = getGlobalVisibleRect(visibleRect);
        // toolWrapper is dereferenced without a check; onReset checks it for null before it posts
        // the task or calls this method.
        int mode = resolveToolType(toolWrapper.getMediaType());
        visibilityByType.put(mode, visible);
        if (visible && null != impressionStrategy) {
            // Only an on-screen result triggers an impression, but an off-screen result is still
            // stored in visibilityByType.
            impressionStrategy.onImpression(toolWrapper);
        }
    }

    public void setImpressionStrategy(ImpressionStrategy impressionStrategy) {
        this.impressionStrategy = impressionStrategy;
    }

    public void setSupportMode(int supportMode) {
        this.supportMode = supportMode;
    }

    // Maps a media type to its mode bit, 0 if unknown
    public int resolveToolType(String type) {
        // Without a delegate this returns 0 even for a known type.
        if (this.toolWrapper == null) return 0;
        switch (type) {
            case "video":
                return 2;
            case "photo":
                return 1;
            case "template":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Called from the constructor, so a subclass's overrides of init and of the hooks it calls run
     * before that subclass's constructor body and field initializers; the views are created before
     * they are added, and the click listener is set after they exist.
     */
    public void init() {
        iconView = createIconView();
        titleView = createTitleView();
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        addView(iconView);
        addView(titleView);
        setupClickListener();
        applyPadding();
    }

    // Only the photo (1) and video (2) bits of the given mode are matched
    public boolean matchesSupportMode(int type) {
        // Builds a mask from bits 1 and 2 of type and ANDs it with supportMode, e.g. type 3 gives
        // mask 3, and with supportMode 2 the result is 2 & 3 = 2, so true; type 4 gives mask 0, so
        // always false.
        int mask = (type & 2) > 0 ? 2 : 0;
        if ((type & 1) > 0) {
            mask |= 1;
        }
        return (supportMode & mask) > 0;
    }

    public void applyPadding() {
        // setPadding replaces all four sides, including any padding set through XML attributes,
        // with 0 except an 8 dp bottom.
        int marginBottom = MediaUtils.dpToPx(getContext(), 8);
        setPadding(0, 0, 0, marginBottom);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String value) {
        titleView.setText(value);
    }

    /**
     * Empty hook called from init; subclasses attach their click handling here.
     */
    public void setupClickListener() {

    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public ImageView createIconView() {
        Context context = getContext();
        RoundedImageView imageView2 = new RoundedImageView(context);
        imageView2.setCornerRadius(4f);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        // A 28 dp square icon with 16 dp margins at the sides, 11 dp at the top and 6 dp at the
        // bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MediaUtils.dpToPx(context, 28), MediaUtils.dpToPx(context, 28));
        params.leftMargin = MediaUtils.dpToPx(context, 16);
        params.topMargin = MediaUtils.dpToPx(context, 11);
        params.rightMargin = MediaUtils.dpToPx(context, 16);
        params.bottomMargin = MediaUtils.dpToPx(context, 6);
        imageView2.setLayoutParams(params);
        return imageView2;
    }

    public TextView createTitleView() {
        Context context = getContext();
        RobotoTextView textView = new RobotoTextView(context, null);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // The style is applied after the colour and size calls, so any of those attributes it sets
        // replace the values above.
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, R.style.media_sdk_base_shadow_appearance);
        // Fixed 52 dp width with wrapped height; the title is centred inside that width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MediaUtils.dpToPx(context, 52), ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        return textView;
    }

    public void setDisableClickListener(OnClickListener disableClickListener) {
        this.disableClickListener = disableClickListener;
    }

    /**
     * This and the remaining ToolViewListener callbacks hand the event to ToolViewEvents with this
     * view as the first argument; subclasses override the ones they handle themselves.
     */
    @Override public void onMusicSelected(MusicInfo info) {
        ToolViewEvents.onMusicSelected(this, info);
    }

    @Override public void onRelease() {
        ToolViewEvents.onRelease(this);
    }

    @Override public void onCustomEvent(int action, Object data) {
        ToolViewEvents.onCustomEvent(this, action, data);
    }

    @Override public void onIconSelected(CameraRecordFinishState state) {
        ToolViewEvents.onIconSelected(this, state);
    }

    @Override public void onRegionAdapted(AdaptRegion region) {
        ToolViewEvents.onRegionAdapted(this, region);
    }

    @Override public void onBackPressed() {
        ToolViewEvents.onBackPressed(this);
    }

    @Override public void onStateChanged(int type, Object data) {
        ToolViewEvents.onStateChanged(this, type, data);
    }

    @Override public void onShow() {
        ToolViewEvents.onShow(this);
    }

    @Override public void onHide() {
        ToolViewEvents.onHide(this);
    }

    @Override public void setMagicEffect(MediaMagicBehavior behavior) {
        ToolViewEvents.setMagicEffect(this, behavior);
    }

    @Override public void onPause() {
        ToolViewEvents.onPause(this);
    }

    @Override public void onStop() {
        ToolViewEvents.onStop(this);
    }

    @Override public void onVisibilityChanged(boolean enabled) {
        ToolViewEvents.onVisibilityChanged(this, enabled);
    }

    static {
        defaultFlag = 0;
    }

    /**
     * Invoked by recordVisibility with the current delegate, only when the view was found on
     * screen.
     */
    public interface ImpressionStrategy {
        void onImpression(ToolDelegate toolWrapper);
    }

    /**
     * Declares no methods; setVisibility casts a registered instance to MagicRecommendController
     * and calls hidePopup on it.
     */
    public interface VisibilityChangeListener {
    }
}
