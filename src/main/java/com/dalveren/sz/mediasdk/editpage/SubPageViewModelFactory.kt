/*
 * Builds the edit page's view models from a sub-page name and a global config shared by all of
 * them. create compares the requested class's name with five known view model classes and builds
 * the match with both values. Any other class is built through its no-argument constructor by
 * reflection.
 */
package com.dalveren.sz.mediasdk.editpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.editpage.panel.music.SSZMusicPanelViewModel
import com.dalveren.sz.mediasdk.editpage.stickerduration.SSZStickerDurationViewModel
import com.dalveren.sz.mediasdk.editpage.trim.SSZTrimmerPageViewModel
import com.dalveren.sz.mediasdk.effects.multiple.SSZEffectPageViewModel

class SubPageViewModelFactory constructor(
    private val subPageName: String,
    private val globalConfig: SSZMediaGlobalConfig,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val name = modelClass.name
        val viewModel: ViewModel = if (name == SSZEditPageViewModel::class.qualifiedName) {
            SSZEditPageViewModel(subPageName, globalConfig)
        } else if (name == SSZMusicPanelViewModel::class.qualifiedName) {
            SSZMusicPanelViewModel(subPageName, globalConfig)
        } else if (name == SSZTrimmerPageViewModel::class.qualifiedName) {
            SSZTrimmerPageViewModel(subPageName, globalConfig)
        } else if (name == SSZEffectPageViewModel::class.qualifiedName) {
            SSZEffectPageViewModel(subPageName, globalConfig)
        } else if (name == SSZStickerDurationViewModel::class.qualifiedName) {
            SSZStickerDurationViewModel(subPageName, globalConfig)
        } else {
            // Class.newInstance throws if the class has no accessible no-argument constructor.
            modelClass.newInstance()
        }
        // The unchecked cast holds because each branch builds the class whose name matched.
        return viewModel as T
    }
}
