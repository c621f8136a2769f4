/*
 * Holds an edit sub-page's name and global config, and reads the job and business ids once at
 * construction; if either is null, construction throws.
 */
package com.dalveren.sz.mediasdk.editpage

import androidx.lifecycle.ViewModel
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

/**
 * 编辑子页面的ViewModel
 */
abstract class BaseEditViewModel(
    val subPageName: String,
    val globalConfig: SSZMediaGlobalConfig
) : ViewModel() {
    val jobId: String = globalConfig.jobId!!
    val businessId: String = globalConfig.generalConfig.businessId!!
}
