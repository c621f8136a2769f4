package com.dalveren.sz.mediasdk.magicedit.biz.multivideo

import android.view.View
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBaseUI
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity

/** The magic edit page's views (media_sdk_activity_magic_effect_edit) for the multi-video edit. */
class MagicEditMultiVideoUi(activity: BaseActivity, rootView: View) : MagicEffectEditBaseUI(activity, rootView)
