/*
 * Lays out child ViewBase components with Yoga flexbox: this container and each child get a
 * YogaNode kept in their Layout.Params, and the child nodes hang under this container's root node.
 * Style fields in the params, mostly strings such as "50%", "auto" or "12rp", are parsed and
 * copied onto the nodes. onComMeasure refreshes every node from its params, runs the Yoga
 * calculation unless the parent is itself a FlexLayoutInside, and reports the root's rounded size.
 * onComLayout recalculates with the final bounds and walks the node tree to measure and place each
 * visible child. Leaf children are sized during the calculation through ViewMeasureFunction;
 * nested flex containers lay out their own subtrees.
 */
package com.dalveren.leego.vaf.virtualview.layout;

import android.text.TextUtils;
import android.view.View;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeJNIFinalizer;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;
import com.libra.c;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.Layout;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

import java.util.HashMap;
import java.util.Map;

public class FlexLayoutInside extends Layout {
    public static final String TAG = "FlexLayoutInside";

    /**
     * Yoga node for this container, created lazily by addView or onComMeasure; createYogaNode also
     * stores it in this container's params.yogaNode.
     */
    private YogaNode root;

    /**
     * Each direct child mapped to its Yoga node. It stops a child being attached twice, lets
     * onComMeasure restyle every child node, and lets invalidate and removeView find a child's
     * node.
     */
    private final Map<ViewBase, YogaNode> mYogaNodes = new HashMap<ViewBase, YogaNode>();

    public FlexLayoutInside(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    /**
     * Yoga does not allow a node with a measure function to have children, so the root's measure
     * function is cleared before a child node is attached. A child already in mYogaNodes reuses
     * its node; a node already in the child's params is re-pointed at the view; otherwise a new
     * node is built from the params.
     */
    @Override
    public void addView(ViewBase view) {
        if (this.root == null) {
            this.root = createYogaNode(this, getComLayoutParams());
        }

        if (null != this.root) {
            this.root.setMeasureFunction(null);

            YogaNode childNode = null;
            if (mYogaNodes.containsKey(view)) {
                childNode = mYogaNodes.get(view);
            } else if (null != view.getComLayoutParams().yogaNode) {
                childNode = view.getComLayoutParams().yogaNode;
                childNode.setData(view);
            } else {
                childNode = createYogaNode(view, view.getComLayoutParams());
            }

            setChildYogaPadding(view);
            // Nested flex containers get no measure function, since their size comes from their
            // own child nodes.
            if (!(view instanceof FlexLayoutInside)) {
                childNode.setMeasureFunction(new ViewMeasureFunction());
            }
            addNodeToRootNodeIfNeeded(this.root, view);
        }
        super.addView(view);
    }

    /**
     * A direct child only needs its node marked dirty so Yoga measures it again on the next
     * calculation. Any other view is passed to each nested flex container among the root's
     * children, and this container's native view is invalidated as well.
     */
    public void invalidate(ViewBase view) {
        if (mYogaNodes.containsKey(view)) {
            mYogaNodes.get(view).dirty();
        } else {
            int childCount = root.getChildCount();
            for (int i = 0; i < childCount; i++) {
                YogaNode node = root.getChildAt(i);
                if (node.getData() instanceof FlexLayoutInside) {
                    FlexLayoutInside flexLayoutInside = (FlexLayoutInside) node.getData();
                    flexLayoutInside.invalidate(view);
                }
            }
            getNativeView().invalidate();
        }
    }

    @Override
    public boolean removeView(ViewBase view) {
        // The child's node is detached without recalculating; the next measure pass recomputes the
        // tree.
        removeViewFromYogaTree(view, false);
        return super.removeView(view);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        // createYogaNode stores the node it builds in params.yogaNode, so this is the node root
        // was created from.
        YogaNode rootNode = getComLayoutParams().yogaNode;
        try {
            // A container nested in another FlexLayoutInside does not recalculate here, because
            // the outer container's calculation covers its subtree. If the parent check throws,
            // the layout is calculated anyway. Either way the child views are then placed from the
            // node positions.
            if (!(getParent() instanceof FlexLayoutInside)) {
                createLayout(rootNode, View.MeasureSpec.makeMeasureSpec(r - l, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(b - t, View.MeasureSpec.EXACTLY));
            }
        } catch (Exception e) {
            createLayout(rootNode, View.MeasureSpec.makeMeasureSpec(r - l, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(b - t, View.MeasureSpec.EXACTLY));
        }
        applyLayoutRecursive(rootNode, 0, 0);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1: height follows width, 2: width follows height
        switch (mAutoDimDirection) {
            default:
                break;
            case 1:
                if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(widthMeasureSpec)) {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                            (int) (View.MeasureSpec.getSize(widthMeasureSpec) * mAutoDimY / mAutoDimX),
                            View.MeasureSpec.EXACTLY);
                }
                break;
            case 2:
                if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(heightMeasureSpec)) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                            (int) (View.MeasureSpec.getSize(heightMeasureSpec) * mAutoDimX / mAutoDimY),
                            View.MeasureSpec.EXACTLY);
                }
                break;
        }

        if (root == null) {
            this.root = createYogaNode(this, getComLayoutParams());
        } else {
            updateYogaNode(root, getComLayoutParams());
        }

        // Params may have changed since addView, so every child node is restyled before the
        // calculation; fields left null or empty keep the node's earlier value.
        for (Map.Entry<ViewBase, YogaNode> entry : mYogaNodes.entrySet()) {
            YogaNode node = entry.getValue();
            if (node != null) {
                updateYogaNode(node, entry.getKey().getComLayoutParams());
            }
        }

        try {
            if (!(getParent() instanceof FlexLayoutInside)) {
                createLayout(this.root, widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            createLayout(this.root, widthMeasureSpec, heightMeasureSpec);
        }
        // Yoga returns floats, so the root size is rounded, e.g. 100.6 becomes 101.
        int width = Math.round(root.getLayoutWidth());
        int height = Math.round(root.getLayoutHeight());
        setComMeasuredDimension(width, height);
    }

    /**
     * Layout.Params carries the yoga style fields and the yogaNode that this class reads.
     */
    @Override
    public Layout.Params generateParams() {
        return new Layout.Params();
    }

    /**
     * Returns at once for a child already recorded, so adding the same view twice never attaches
     * its node twice. A node that already has an owner is not re-attached, but the mapping is
     * still recorded.
     */
    private void addNodeToRootNodeIfNeeded(YogaNode rootNode, ViewBase view) {
        if (mYogaNodes.containsKey(view)) {
            return;
        }

        YogaNode node = view.getComLayoutParams().yogaNode;
        if (node != null && rootNode != null) {
            YogaNode parentNode = node.getOwner();
            if (parentNode == null) {
                rootNode.addChildAt(node, rootNode.getChildCount());
            }
        }
        mYogaNodes.put(view, node);
    }

    /**
     * Walks the Yoga tree from this container's node, measuring each child view to its computed
     * size with EXACTLY specs and placing it at its position plus the offsets above it. The
     * container's own node is not placed, and a GONE view is skipped along with its whole subtree.
     */
    private void applyLayoutRecursive(YogaNode node, float xOffset, float yOffset) {
        ViewBase view = (ViewBase) node.getData();
        if (view != null && view != this) {
            if (view.getVisibility() == View.GONE) {
                return;
            }

            int l = Math.round(node.getLayoutX() + xOffset);
            int t = Math.round(node.getLayoutY() + yOffset);

            int width = Math.round(node.getLayoutWidth());
            int height = Math.round(node.getLayoutHeight());

            view.measureComponent(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

            view.comLayout(l, t, l + view.getComMeasuredWidth(), t + view.getComMeasuredHeight());
        }

        int childCount = node.getChildCount();
        // Children of this container's node keep the incoming offset. Under a plain view the
        // offset grows by that node's position, so a grandchild at x 5 under a child at x 10 lands
        // at 15. Under a nested FlexLayoutInside the walk stops, because that container places its
        // own children.
        for (int i = 0; i < childCount; i++) {
            if (this.equals(view)) {
                applyLayoutRecursive(node.getChildAt(i), xOffset, yOffset);
            } else if (!(view instanceof FlexLayoutInside)) {
                applyLayoutRecursive(node.getChildAt(i), node.getLayoutX() + xOffset, node.getLayoutY() + yOffset);
            }
        }
    }

    /**
     * Returns null when there are no params, and the existing node when params already hold one.
     * Otherwise it builds, styles and stores a new node whose data points back at the view.
     */
    private YogaNode createYogaNode(ViewBase view, Layout.Params params) {
        if (params == null) {
            return null;
        } else {
            YogaNode node = params.yogaNode;
            if (null != node) {
                return node;
            }

            node = new YogaNodeJNIFinalizer();
            updateYogaNode(node, params);
            params.yogaNode = node;
            node.setData(view);
            return node;
        }
    }

    /**
     * Turns Android measure specs into Yoga constraints: EXACTLY fixes the size, AT_MOST sets a
     * maximum, and UNSPECIFIED adds nothing. For example, an EXACTLY width of 1080 sets the node
     * width to 1080. NaN owner sizes leave Yoga with no outer limits beyond the node's own style.
     * Values written here stay on the node until updateYogaNode overwrites them from set params
     * fields.
     */
    private void createLayout(YogaNode node, int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        boolean isExactlyHeight = heightMode == View.MeasureSpec.EXACTLY;
        boolean isExactlyWidth = widthMode == View.MeasureSpec.EXACTLY;

        if (isExactlyHeight) {
            node.setHeight(heightSize);
        }
        if (isExactlyWidth) {
            node.setWidth(widthSize);
        }

        if (heightMode == View.MeasureSpec.AT_MOST) {
            node.setMaxHeight(heightSize);
        }
        if (widthMode == View.MeasureSpec.AT_MOST) {
            node.setMaxWidth(widthSize);
        }

        node.calculateLayout(Float.NaN, Float.NaN);
    }

    /**
     * Copies every style field from the params onto the node. Each setter skips null or empty
     * values, so such fields keep whatever the node already had.
     */
    private void updateYogaNode(YogaNode node, Layout.Params params) {
        setWidth(node, params.yogaWidth);
        setHeight(node, params.yogaHeight);
        setMinWidth(node, params.yogaMinWidth);
        setMinHeight(node, params.yogaMinHeight);
        setMaxWidth(node, params.yogaMaxWidth);
        setMaxHeight(node, params.yogaMaxHeight);
        setAspectRatio(node, params.yogaAspectRatio);
        setDirection(node, params.yogaDirection);
        setPositionType(node, params.yogaPositionType);
        setPosition(node, params.yogaPositionTop, YogaEdge.TOP);
        setPosition(node, params.yogaPositionRight, YogaEdge.RIGHT);
        setPosition(node, params.yogaPositionBottom, YogaEdge.BOTTOM);
        setPosition(node, params.yogaPositionLeft, YogaEdge.LEFT);
        setMargin(node, params.yogaMarginLeft, YogaEdge.LEFT);
        setMargin(node, params.yogaMarginTop, YogaEdge.TOP);
        setMargin(node, params.yogaMarginRight, YogaEdge.RIGHT);
        setMargin(node, params.yogaMarginBottom, YogaEdge.BOTTOM);
        setBorder(node, params.yogaBorderLeft, YogaEdge.LEFT);
        setBorder(node, params.yogaBorderTop, YogaEdge.TOP);
        setBorder(node, params.yogaBorderRight, YogaEdge.RIGHT);
        setBorder(node, params.yogaBorderBottom, YogaEdge.BOTTOM);
        setPadding(node, params.yogaPaddingLeft, YogaEdge.LEFT);
        setPadding(node, params.yogaPaddingTop, YogaEdge.TOP);
        setPadding(node, params.yogaPaddingRight, YogaEdge.RIGHT);
        setPadding(node, params.yogaPaddingBottom, YogaEdge.BOTTOM);
        setFlexDirection(node, params.yogaFlexDirection);
        setJustifyContent(node, params.yogaJustifyContent);
        setFlexWrap(node, params.yogaFlexWrap);
        setAlignContent(node, params.yogaAlignContent);
        setAlignItems(node, params.yogaAlignItems);
        setAlignSelf(node, params.yogaAlignSelf);
        setFlexGrow(node, params.yogaFlexGrow);
        setFlexShrink(node, params.yogaFlexShrink);
        setFlexBasis(node, params.yogaFlexBasis);
    }

    /**
     * The checks run in a set order: a "%" suffix, then "auto", then values starting with "$" or
     * "@", then a plain number. For example, "50%" sets a 50 percent width, "120%" is out of range
     * and sets nothing, and "abc" parses to null and sets nothing.
     */
    public void setWidth(YogaNode target, String width) {
        if (TextUtils.isEmpty(width)) {
            return;
        }
        Float value = null;
        if (width.endsWith("%")) {
            value = getPercent(width);
            if (null != value) {
                target.setWidthPercent(value);
            }
        } else if (isAuto(width)) {
            target.setWidthAuto();
        } else if (width.startsWith("$") || width.startsWith("@")) {
            // expression or reference values are left unset
        } else {
            value = getNumber(width);
            if (null == value) {
                return;
            }

            target.setWidth(value);
        }
    }

    /**
     * Follows the same order of checks as setWidth, applied to the height.
     */
    public void setHeight(YogaNode target, String height) {
        if (TextUtils.isEmpty(height)) {
            return;
        }

        Float value = null;
        if (height.endsWith("%")) {
            value = getPercent(height);
            if (null != value) {
                target.setHeightPercent(value);
            }
        } else if (isAuto(height)) {
            target.setHeightAuto();
        } else if (height.startsWith("$") || height.startsWith("@")) {
            // expression or reference values are left unset
        } else {
            value = getNumber(height);
            if (null == value) {
                return;
            }

            target.setHeight(value);
        }
    }

    /**
     * There is no "auto" branch here, so "auto" falls through to getNumber, which cannot parse it,
     * and the minimum is left unset.
     */
    private void setMinWidth(YogaNode target, String minWidth) {
        if (TextUtils.isEmpty(minWidth)) {
            return;
        }

        Float value = null;
        if (minWidth.endsWith("%")) {
            value = getPercent(minWidth);
            if (null != value) {
                target.setMinWidthPercent(value);
            }
        } else if (minWidth.startsWith("$") || minWidth.startsWith("@")) {
            // expression or reference values are left unset
        } else {
            value = getNumber(minWidth);
            if (null == value) {
                return;
            }

            target.setMinWidth(value);
        }
    }

    /**
     * Follows setMinWidth's rules for the minimum height.
     */
    private void setMinHeight(YogaNode target, String minHeight) {
        if (TextUtils.isEmpty(minHeight)) {
            return;
        }

        Float value = null;
        if (minHeight.endsWith("%")) {
            value = getPercent(minHeight);
            if (null != value) {
                target.setMinHeightPercent(value);
            }
        } else if (minHeight.startsWith("$") || minHeight.startsWith("@")) {
            // expression or reference values are left unset
        } else {
            value = getNumber(minHeight);
            if (null == value) {
                return;
            }

            target.setMinHeight(value);
        }
    }

    /**
     * Follows setMinWidth's rules for the maximum width; "auto" is left unset.
     */
    private void setMaxWidth(YogaNode target, String maxWidth) {
        if (TextUtils.isEmpty(maxWidth)) {
            return;
        }

        Float value = null;
        if (maxWidth.endsWith("%")) {
            value = getPercent(maxWidth);
            if (null != value) {
                target.setMaxWidthPercent(value);
            }
        } else if (maxWidth.startsWith("$") || maxWidth.startsWith("@")) {
            // expression or reference values are left unset
        } else {
            value = getNumber(maxWidth);
            if (null == value) {
                return;
            }

            target.setMaxWidth(value);
        }
    }

    /**
     * Follows setMinWidth's rules for the maximum height.
     */
    private void setMaxHeight(YogaNode target, String maxHeight) {
        if (TextUtils.isEmpty(maxHeight)) {
            return;
        }

        Float value = null;
        if (maxHeight.endsWith("%")) {
            value = getPercent(maxHeight);
            if (null != value) {
                target.setMaxHeightPercent(value);
            }
        } else if (maxHeight.startsWith("$") || maxHeight.startsWith("@")) {
            // expression or reference values are left unset
        } else {
            value = getNumber(maxHeight);
            if (null == value) {
                return;
            }

            target.setMaxHeight(value);
        }
    }

    private void setFlexGrow(YogaNode target, Float grow) {
        if (null != grow) {
            target.setFlexGrow(grow);
        }
    }

    private void setFlexShrink(YogaNode target, Float shrink) {
        if (null != shrink) {
            target.setFlexShrink(shrink);
        }
    }

    /**
     * Accepts the same forms as setWidth: a percentage, "auto", or a plain or "rp" number.
     */
    private void setFlexBasis(YogaNode target, String basis) {
        if (TextUtils.isEmpty(basis)) {
            return;
        }

        Float value = null;
        if (basis.endsWith("%")) {
            value = getPercent(basis);
            if (null != value) {
                target.setFlexBasisPercent(value);
            }
        } else if (isAuto(basis)) {
            target.setFlexBasisAuto();
        } else if (basis.startsWith("$") || basis.startsWith("@")) {
            // expression or reference values are left unset
        } else {
            value = getNumber(basis);
            if (null == value) {
                return;
            }

            target.setFlexBasis(value);
        }
    }

    private void setAspectRatio(YogaNode target, Float ratio) {
        if (null != ratio) {
            target.setAspectRatio(ratio);
        }
    }

    /**
     * Margins accept "auto" as well as percentages and numbers, like setWidth.
     */
    private void setMargin(YogaNode target, String margin, YogaEdge edge) {
        if (TextUtils.isEmpty(margin)) {
            return;
        }

        Float value = null;
        if (margin.endsWith("%")) {
            value = getPercent(margin);
            if (null != value) {
                target.setMarginPercent(edge, value);
            }
        } else if (isAuto(margin)) {
            target.setMarginAuto(edge);
        } else if (margin.startsWith("$") || margin.startsWith("@")) {
            // expression or reference values are left unset
        } else {
            value = getNumber(margin);

            if (null == value) {
                return;
            }

            target.setMargin(edge, value);
        }
    }

    private boolean isAuto(String value) {
        return "auto".equals(value);
    }

    /**
     * Tries a number first and then a percentage. getNumber returns null for "10%" because parsing
     * fails and there is no "rp" suffix, so "10%" reaches the percentage branch and sets 10
     * percent padding.
     */
    private void setPadding(YogaNode target, String padding, YogaEdge edge) {
        Float value = getNumber(padding);
        if (null != value) {
            target.setPadding(edge, value);
            return;
        }

        value = getPercent(padding);
        if (null != value) {
            target.setPaddingPercent(edge, value);
            return;
        }
    }

    /**
     * Copies the node's computed padding onto the view and, when it has one, its native view. The
     * floats are truncated, so 7.9 becomes 7.
     */
    private void setChildYogaPadding(ViewBase view) {
        YogaNode node = view.getComLayoutParams().yogaNode;
        if (null != node) {
            int left = (int) node.getLayoutPadding(YogaEdge.LEFT);
            int top = (int) node.getLayoutPadding(YogaEdge.TOP);
            int right = (int) node.getLayoutPadding(YogaEdge.RIGHT);
            int bottom = (int) node.getLayoutPadding(YogaEdge.BOTTOM);
            if (view.getNativeView() != null) {
                view.getNativeView().setPadding(left, top, right, bottom);
            }
            view.setPaddingLeft(left);
            view.setPaddingTop(top);
            view.setPaddingRight(right);
            view.setPaddingBottom(bottom);
        }
    }

    /**
     * The integer is passed to the Yoga enum's fromInt, so it must be that enum's own integer
     * value.
     */
    private void setFlexDirection(YogaNode target, Integer flexDirection) {
        if (null != flexDirection) {
            try {
                target.setFlexDirection(YogaFlexDirection.fromInt(flexDirection));
            } catch (Exception e) {
                // unknown value, ignored
            }
        }
    }

    private void setJustifyContent(YogaNode target, Integer justifyContent) {
        if (null != justifyContent) {
            try {
                target.setJustifyContent(YogaJustify.fromInt(justifyContent));
            } catch (Exception e) {
                // unknown value, ignored
            }
        }
    }

    private void setFlexWrap(YogaNode target, Integer flexWrap) {
        if (null != flexWrap) {
            try {
                target.setWrap(YogaWrap.fromInt(flexWrap));
            } catch (Exception e) {
                // unknown value, ignored
            }
        }
    }

    private void setAlignContent(YogaNode target, Integer alignContent) {
        if (null != alignContent) {
            try {
                target.setAlignContent(YogaAlign.fromInt(alignContent));
            } catch (Exception e) {
                // unknown value, ignored
            }
        }
    }

    private void setAlignItems(YogaNode target, Integer alignItems) {
        if (null != alignItems) {
            try {
                target.setAlignItems(YogaAlign.fromInt(alignItems));
            } catch (Exception e) {
                // unknown value, ignored
            }
        }
    }

    private void setPositionType(YogaNode target, Integer pos) {
        if (null != pos) {
            try {
                // Position types go through SHPPositionType rather than a Yoga fromInt, so only 0
                // and 1 are accepted.
                target.setPositionType(SHPPositionType.getYogaPositionType(pos));
            } catch (Exception e) {
                // unknown value, ignored
            }
        }
    }

    private void setAlignSelf(YogaNode target, Integer alignSelf) {
        if (null != alignSelf) {
            try {
                target.setAlignSelf(YogaAlign.fromInt(alignSelf));
            } catch (Exception e) {
                // unknown value, ignored
            }
        }
    }

    private void setDirection(YogaNode target, Integer direction) {
        if (null != direction) {
            try {
                target.setDirection(YogaDirection.fromInt(direction));
            } catch (Exception e) {
                // unknown value, ignored
            }
        }
    }

    private void setPosition(YogaNode target, String position, YogaEdge edge) {
        if (TextUtils.isEmpty(position)) {
            return;
        }

        Float value = null;
        if (position.endsWith("%")) {
            value = getPercent(position);
            if (null != value) {
                target.setPositionPercent(edge, value);
            }
        } else if (position.startsWith("$") || position.startsWith("@")) {
            // expression or reference values are left unset
        } else {
            value = getNumber(position);
            if (null == value) {
                return;
            }

            target.setPosition(edge, value);
        }
    }

    /**
     * Only plain or "rp" numbers set a border; "2%" parses to null and is skipped.
     */
    private void setBorder(YogaNode target, String border, YogaEdge edge) {
        Float value = getNumber(border);

        if (null != value) {
            target.setBorder(edge, value);
        }
    }

    /**
     * Returns a plain number as passed through c.a and a number with an "rp" suffix, such as
     * "12rp", as passed through c.c of 12. Anything else, including a null or empty string,
     * returns null.
     */
    private Float getNumber(String str) {
        Float f = null;

        if (TextUtils.isEmpty(str)) {
            return null;
        }

        // expression or reference values map to -1
        if (str.startsWith("$") || str.startsWith("@")) {
            return -1.0F;
        }

        try {
            f = (float) c.a(Float.parseFloat(str));
        } catch (Exception e) {
            try {
                if (str.endsWith("rp")) {
                    Float rp = Float.parseFloat(str.substring(0, str.length() - 2));
                    if (null != rp) {
                        f = (float) c.c(rp);
                    }
                }
            } catch (Exception e1) {
                // not a number, treated as unset
            }
        }

        return f;
    }

    /**
     * Accepts only strings ending in "%" whose number lies from 0 to 100 inclusive, so "100%"
     * gives 100 while "-5%" and "150%" give null.
     */
    private Float getPercent(String str) {
        Float result = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            if (str.endsWith("%")) {
                result = Float.parseFloat(str.substring(0, str.length() - 1));
                if (0 <= result && result <= 100) {
                    return result;
                }
            }
        } catch (Exception e) {
            // not a percentage, treated as unset
        }

        return null;
    }

    /**
     * Detaches the child's node from its owner, clears the node's data and forgets the mapping. A
     * child that was never added returns at once. The tree is recalculated only when shouldDirty
     * is true.
     */
    private void removeViewFromYogaTree(ViewBase child, boolean shouldDirty) {
        YogaNode node = mYogaNodes.get(child);
        if (node == null) {
            return;
        }

        YogaNode parent = node.getOwner();
        for (int i = 0; i < parent.getChildCount(); ++i) {
            if (parent.getChildAt(i).equals(node)) {
                parent.removeChildAt(i);
                break;
            }
        }

        node.setData(null);
        mYogaNodes.remove(child);
        if (null != root && shouldDirty) {
            root.calculateLayout(Float.NaN, Float.NaN);
        }
    }

    /**
     * Maps 0 to relative and 1 to absolute positioning; any other value throws, and
     * setPositionType swallows that.
     */
    public static class SHPPositionType {
        public static final int RELATIVE = 0;
        public static final int ABSOLUTE = 1;

        public static YogaPositionType getYogaPositionType(int positionType) {
            switch (positionType) {
                case RELATIVE:
                    return YogaPositionType.RELATIVE;
                case ABSOLUTE:
                    return YogaPositionType.ABSOLUTE;
                default:
                    throw new IllegalArgumentException("Unknown enum value of SHPPositionType: " + positionType);
            }
        }
    }

    /**
     * Lets Yoga size a leaf node by calling back into its view's own component measurement.
     */
    public static class ViewMeasureFunction implements YogaMeasureFunction {
        /**
         * Yoga's undefined mode has no direct match, so it becomes UNSPECIFIED.
         */
        private int viewMeasureSpecFromYogaMeasureMode(YogaMeasureMode mode) {
            if (mode == YogaMeasureMode.AT_MOST) {
                return View.MeasureSpec.AT_MOST;
            } else if (mode == YogaMeasureMode.EXACTLY) {
                return View.MeasureSpec.EXACTLY;
            }
            return View.MeasureSpec.UNSPECIFIED;
        }

        @Override
        public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
            try {
                ViewBase view = (ViewBase) node.getData();
                if (view == null || view instanceof FlexLayoutInside) {
                    return YogaMeasureOutput.make(0, 0);
                }
                view.measureComponent(View.MeasureSpec.makeMeasureSpec((int) width, viewMeasureSpecFromYogaMeasureMode(widthMode)),
                        View.MeasureSpec.makeMeasureSpec((int) height, viewMeasureSpecFromYogaMeasureMode(heightMode)));
                return YogaMeasureOutput.make(view.getComMeasuredWidth(), view.getComMeasuredHeight());
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
