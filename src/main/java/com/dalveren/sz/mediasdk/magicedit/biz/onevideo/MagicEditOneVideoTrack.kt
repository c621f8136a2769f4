package com.dalveren.sz.mediasdk.magicedit.biz.onevideo

import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBase
import com.dalveren.sz.mediasdk.magicedit.track.MagicEffectTrack
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity

/** The magic edit page's reports, with the ids of the one-video repository. */
class MagicEditOneVideoTrack(activity: BaseActivity, repository: MagicEffectEditBase) :
    MagicEffectTrack(activity, repository)
