/*
 * Builds a loading-placeholder row entirely in code. A full-width 12dp space sits at the top of a
 * ConstraintLayout, and four identical RelativeLayout columns sit below it, each holding a 40dp
 * square over a 60dp by 10dp bar, all filled with one flat color. The columns are linked to each
 * other and to the parent edges in both directions, so ConstraintLayout treats them as one
 * horizontal chain. Nothing is bound to data: the method returns a new, unattached tree on every
 * call.
 */
package com.dalveren.xmltransform.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.ar.R;
import com.dalveren.xmltransform.x2c.IViewCreator;

public class X2C127_Dummy_Square implements IViewCreator {
    @Override
    public View createView(Context mContext) {
        // The resources are fetched once because every size below is converted through their
        // display metrics. Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so each value is multiplied by
        // the screen density and then truncated by the int cast. For example, at density 2.75,
        // 40dp becomes 110px and 12dp becomes 33px.
        Resources resources = mContext.getResources();
        ConstraintLayout cl_shimmer_view_container_0 = new ConstraintLayout(mContext);
        // A detached root has no LayoutParams yet, so its intended size (-1 for MATCH_PARENT
        // width, -2 for WRAP_CONTENT height) is kept as view tags under these keys instead.
        cl_shimmer_view_container_0.setTag(R.id.x2c_rootview_width, -1);
        cl_shimmer_view_container_0.setTag(R.id.x2c_rootview_height, -2);
        cl_shimmer_view_container_0.setId(R.id.shimmer_view_container);
        Space space_1 = new Space(mContext);
        // The space has no constraints of its own, so ConstraintLayout places it at the top-left.
        // Each column's topToBottom points at its id, which pushes every column 12dp down.
        ConstraintLayout.LayoutParams cl_space_1_params = new ConstraintLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics()));
        space_1.setId(R.id.space_view);
        space_1.setLayoutParams(cl_space_1_params);
        cl_shimmer_view_container_0.addView(space_1);
        RelativeLayout rl_relativeLayout3_2 = new RelativeLayout(mContext);
        ConstraintLayout.LayoutParams cl_relativeLayout3_2_params = new ConstraintLayout.LayoutParams(-2, -2);
        rl_relativeLayout3_2.setId(R.id.relativeLayout3);
        // This ends-to-start link is half of a two-way pair: relativeLayout2 points its start back
        // at this view's end. Those mutual links are what turn the four columns into a chain
        // rather than four separate constraints. The id can name a sibling that is added later,
        // because constraints are resolved by id when the layout is measured, not when addView is
        // called.
        cl_relativeLayout3_2_params.endToStart = R.id.relativeLayout2;
        cl_relativeLayout3_2_params.horizontalBias =  0.5f;
        cl_relativeLayout3_2_params.topToBottom = R.id.space_view;
        // A value of 0 here is ConstraintLayout.LayoutParams.PARENT_ID, which anchors the head of
        // the chain to the container's start edge.
        cl_relativeLayout3_2_params.startToStart = 0;
        // The constraint fields are assigned directly instead of being parsed from XML attributes.
        // validate() derives the params' internal state from them, so it has to run after the last
        // field is set and before the params are applied.
        cl_relativeLayout3_2_params.validate();
        rl_relativeLayout3_2.setLayoutParams(cl_relativeLayout3_2_params);
        cl_shimmer_view_container_0.addView(rl_relativeLayout3_2);
        View view_3 = new View(mContext);
        RelativeLayout.LayoutParams rl_view_3_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 40.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 40.0f, resources.getDisplayMetrics()));
        view_3.setId(R.id.view1);
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, and -1 is RelativeLayout.TRUE. The column
        // wraps its content, so its width is set by the wider child, the 60dp bar. The 40dp square
        // is therefore centered with 10dp on each side, while the bar has no horizontal rule and
        // stays at the left.
        rl_view_3_params.addRule(14, -1);
        view_3.setBackgroundColor(Color.parseColor("#ededed"));
        view_3.setLayoutParams(rl_view_3_params);
        rl_relativeLayout3_2.addView(view_3);
        View view_4 = new View(mContext);
        RelativeLayout.LayoutParams rl_view_4_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 60.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 10.0f, resources.getDisplayMetrics()));
        view_4.setId(R.id.view2);
        // Rule 3 is RelativeLayout.BELOW, so the bar is stacked under the square named by this id.
        // With the 8dp top margin, each column is 40 + 8 + 10 = 58dp tall.
        rl_view_4_params.addRule(3, R.id.view1);
        rl_view_4_params.topMargin = (int) TypedValue.applyDimension(1, 8.0f, resources.getDisplayMetrics());
        view_4.setBackgroundColor(Color.parseColor("#ededed"));
        view_4.setLayoutParams(rl_view_4_params);
        rl_relativeLayout3_2.addView(view_4);
        RelativeLayout rl_relativeLayout2_5 = new RelativeLayout(mContext);
        ConstraintLayout.LayoutParams cl_relativeLayout2_5_params = new ConstraintLayout.LayoutParams(-2, -2);
        rl_relativeLayout2_5.setId(R.id.relativeLayout2);
        // As a middle link of the chain, this column is constrained on both sides: its end to
        // relativeLayout4's start and its start to relativeLayout3's end.
        cl_relativeLayout2_5_params.endToStart = R.id.relativeLayout4;
        cl_relativeLayout2_5_params.topToBottom = R.id.space_view;
        cl_relativeLayout2_5_params.horizontalBias =  0.5f;
        cl_relativeLayout2_5_params.startToEnd = R.id.relativeLayout3;
        cl_relativeLayout2_5_params.validate();
        rl_relativeLayout2_5.setLayoutParams(cl_relativeLayout2_5_params);
        cl_shimmer_view_container_0.addView(rl_relativeLayout2_5);
        View view_6 = new View(mContext);
        RelativeLayout.LayoutParams rl_view_6_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 40.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 40.0f, resources.getDisplayMetrics()));
        view_6.setId(R.id.view3);
        rl_view_6_params.addRule(14, -1);
        view_6.setBackgroundColor(Color.parseColor("#ededed"));
        view_6.setLayoutParams(rl_view_6_params);
        // Each column repeats the same square-and-bar pattern with its own pair of ids. Each bar's
        // BELOW rule must name the square in the same column, because RelativeLayout rules only
        // resolve against siblings.
        rl_relativeLayout2_5.addView(view_6);
        View view_7 = new View(mContext);
        RelativeLayout.LayoutParams rl_view_7_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 60.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 10.0f, resources.getDisplayMetrics()));
        view_7.setId(R.id.view4);
        rl_view_7_params.addRule(3, R.id.view3);
        rl_view_7_params.topMargin = (int) TypedValue.applyDimension(1, 8.0f, resources.getDisplayMetrics());
        view_7.setBackgroundColor(Color.parseColor("#ededed"));
        view_7.setLayoutParams(rl_view_7_params);
        rl_relativeLayout2_5.addView(view_7);
        RelativeLayout rl_relativeLayout4_8 = new RelativeLayout(mContext);
        ConstraintLayout.LayoutParams cl_relativeLayout4_8_params = new ConstraintLayout.LayoutParams(-2, -2);
        rl_relativeLayout4_8.setId(R.id.relativeLayout4);
        cl_relativeLayout4_8_params.endToStart = R.id.relativeLayout5;
        cl_relativeLayout4_8_params.topToBottom = R.id.space_view;
        cl_relativeLayout4_8_params.horizontalBias =  0.5f;
        cl_relativeLayout4_8_params.startToEnd = R.id.relativeLayout2;
        cl_relativeLayout4_8_params.validate();
        rl_relativeLayout4_8.setLayoutParams(cl_relativeLayout4_8_params);
        cl_shimmer_view_container_0.addView(rl_relativeLayout4_8);
        View view_9 = new View(mContext);
        RelativeLayout.LayoutParams rl_view_9_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 40.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 40.0f, resources.getDisplayMetrics()));
        view_9.setId(R.id.view5);
        rl_view_9_params.addRule(14, -1);
        view_9.setBackgroundColor(Color.parseColor("#ededed"));
        view_9.setLayoutParams(rl_view_9_params);
        rl_relativeLayout4_8.addView(view_9);
        View view_10 = new View(mContext);
        RelativeLayout.LayoutParams rl_view_10_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 60.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 10.0f, resources.getDisplayMetrics()));
        view_10.setId(R.id.view6);
        rl_view_10_params.addRule(3, R.id.view5);
        rl_view_10_params.topMargin = (int) TypedValue.applyDimension(1, 8.0f, resources.getDisplayMetrics());
        view_10.setBackgroundColor(Color.parseColor("#ededed"));
        view_10.setLayoutParams(rl_view_10_params);
        rl_relativeLayout4_8.addView(view_10);
        RelativeLayout rl_relativeLayout5_11 = new RelativeLayout(mContext);
        ConstraintLayout.LayoutParams cl_relativeLayout5_11_params = new ConstraintLayout.LayoutParams(-2, -2);
        rl_relativeLayout5_11.setId(R.id.relativeLayout5);
        // endToEnd = 0 ties the tail of the chain to the parent's end edge, which closes the
        // chain. Under the default spread chain style, the four columns share the free width
        // evenly.
        cl_relativeLayout5_11_params.endToEnd = 0;
        cl_relativeLayout5_11_params.topToBottom = R.id.space_view;
        cl_relativeLayout5_11_params.horizontalBias =  0.5f;
        cl_relativeLayout5_11_params.startToEnd = R.id.relativeLayout4;
        cl_relativeLayout5_11_params.validate();
        rl_relativeLayout5_11.setLayoutParams(cl_relativeLayout5_11_params);
        cl_shimmer_view_container_0.addView(rl_relativeLayout5_11);
        View view_12 = new View(mContext);
        RelativeLayout.LayoutParams rl_view_12_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 40.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 40.0f, resources.getDisplayMetrics()));
        view_12.setId(R.id.view7);
        rl_view_12_params.addRule(14, -1);
        view_12.setBackgroundColor(Color.parseColor("#ededed"));
        view_12.setLayoutParams(rl_view_12_params);
        rl_relativeLayout5_11.addView(view_12);
        View view_13 = new View(mContext);
        RelativeLayout.LayoutParams rl_view_13_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 60.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 10.0f, resources.getDisplayMetrics()));
        view_13.setId(R.id.view8);
        rl_view_13_params.addRule(3, R.id.view7);
        rl_view_13_params.topMargin = (int) TypedValue.applyDimension(1, 8.0f, resources.getDisplayMetrics());
        view_13.setBackgroundColor(Color.parseColor("#ededed"));
        view_13.setLayoutParams(rl_view_13_params);
        rl_relativeLayout5_11.addView(view_13);
        // Only the root is returned. The caller attaches it and can find the inner views through
        // the R.id values set above.
        return cl_shimmer_view_container_0;
    }
}
