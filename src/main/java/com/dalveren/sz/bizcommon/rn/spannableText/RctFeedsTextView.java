package com.dalveren.sz.bizcommon.rn.spannableText;

import android.content.Context;

import com.dalveren.sz.bizcommon.rn.expandText.EllipsisTextView;

/**
 * The view of "RCTFeedsText"; its text comes from the shadow node's segments.
 */
public class RctFeedsTextView extends EllipsisTextView {

    public RctFeedsTextView(Context context) {
        super(context);
    }
}
