package com.dalveren.sz.mediasdk.magicedit.biz.multivideo

import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBase
import com.dalveren.sz.mediasdk.magicedit.track.MagicEffectTrack
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity

/** The magic edit page's reports, with the ids of the multi-video repository. */
class MagicEditMultiVideoTrack(activity: BaseActivity, repository: MagicEffectEditBase) :
    MagicEffectTrack(activity, repository)
